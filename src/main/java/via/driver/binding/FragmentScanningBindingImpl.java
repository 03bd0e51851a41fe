/*
 * Binds the scanning screen's camera preview, overlay, two side images and action button, and
 * forwards taps on three of them to a PhoneScanningViewModel. The constructor maps eight views,
 * clears their tags, builds three ClickForwarder instances and calls invalidateAll. The pass that
 * call schedules attaches the listeners. setViewModel only stores the model, which onItemClick
 * reads at click time, so a model set after construction is picked up without rebinding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.qrScanning.PhoneScanningViewModel;
import via.driver.v2.qrScanning.ViaSurfaceView;
import via.viavan.driver.R;

/**
 * Binds the scanning screen. There are no observed fields, so the only work is attaching three
 * click listeners.
 */
public class FragmentScanningBindingImpl extends FragmentScanningBinding implements ClickForwarder.OnItemClickListener {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 lasts only until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * mCallback7 (id 2) goes on the right image and toggles the camera. mCallback8 (id 3) goes on
     * the action button and opens the students list. mCallback9 (id 1) goes on the left image and
     * closes scanning.
     */
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback9;

    public FragmentScanningBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots. Slots 4 to 7 come from the id lookups below; slots 0 to 3 are the remaining
        // views cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentScanningBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // A count of 0 local fields means no LiveData or observable is ever registered, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0,(Guideline) bindings[6]
                ,(ImageView) bindings[1]
        ,(ImageView) bindings[2]
        ,(ConstraintLayout) bindings[0]
        ,(ViaSurfaceView) bindings[5]
        ,(PreviewView) bindings[4]
        ,(RecyclerView) bindings[7]
        ,(MaterialButton) bindings[3]
        );
        // Clears the tags that mapBindings used to find these four views. The views in slots 4 to
        // 7 were found by id instead.
        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new ClickForwarder(this, 2);
        mCallback8 = new ClickForwarder(this, 3);
        mCallback9 = new ClickForwarder(this, 1);
        invalidateAll();
    }
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previewView, 4);
        sViewsWithIds.put(R.id.overlay, 5);
        sViewsWithIds.put(R.id.bottomGuideLine, 6);
        sViewsWithIds.put(R.id.snackbar_rv, 7);
    }
    /**
     * Never called with a real change, because the binding registers no fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }
    /**
     * True from construction until the first executeBindings, and again after each setViewModel
     * until the next pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings tests.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }
    @Override
    public void setViewModel(@Nullable PhoneScanningViewModel viewModel) {
        this.mViewModel = viewModel;
        // Bit 0x1 triggers a rebind, but no view work depends on it. The model is read at click
        // time.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 286, that setVariable accepts for this model.
        notifyPropertyChanged(286);
        super.requestRebind();
    }
    /**
     * A click before any model is set, or after it is set to null, does nothing. Unknown ids fall
     * through the switch.
     */
    @Override
    public final void onItemClick(int sourceViewId, View callbackArg_0) {
        PhoneScanningViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;

        switch(sourceViewId) {
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.toggleCamera();
                }
                break;
            }
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onStudentsListTapped();
                }
                break;
            }
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.closeScanningManually();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so a setViewModel during the pass
        // schedules another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageLeft.setOnClickListener(mCallback9);
            this.imageRight.setOnClickListener(mCallback7);
            this.actionButton.setOnClickListener(mCallback8);
        }
    }

    /**
     * Returns false for any id other than 286, leaving the model unchanged.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((PhoneScanningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
