/*
 * Binds the landscape scanning screen: a container with two image buttons, a MaterialButton, a
 * camera PreviewView, an overlay ViaSurfaceView and a snackbar RecyclerView. Three
 * ClickForwarders, with ids 1 to 3, send clicks on the left image, right image and action button
 * to onItemClick. onItemClick reads the PhoneScanningViewModel at click time and calls its close,
 * toggle-camera or students-list method. executeBindings only attaches these listeners on a full
 * refresh and reads nothing from the view model, so setViewModel matters only for later clicks.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.clicks.ClickForwarder;
import via.driver.v2.qrScanning.PhoneScanningViewModel;
import via.driver.v2.qrScanning.ViaSurfaceView;
import via.viavan.driver.R;

public class FragmentScanningBindingLandImpl extends FragmentScanningBinding implements ClickForwarder.OnItemClickListener {
    /**
     * There are no included layouts in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The preview, overlay and snackbar list are found by id into slots 4, 5 and 6. Slots 0 to
        // 3 hold the container, the two images and the action button.
        sViewsWithIds.put(R.id.previewView, 4);
        sViewsWithIds.put(R.id.overlay, 5);
        sViewsWithIds.put(R.id.snackbar_rv, 6);
    }

    /**
     * Bit 1 marks a new view model and bit 2 a full refresh; the value -1 holds until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Each listener carries a click id: 1 is wired to the left image, 2 to the right image and 3
     * to the action button.
     */
    private final View.OnClickListener mClickCallback3;
    private final View.OnClickListener mClickCallback1;
    private final View.OnClickListener mClickCallback2;

    public FragmentScanningBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so only the local bits decide the result.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only bit that executeBindings tests.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public void setViewModel(PhoneScanningViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // executeBindings does not test bit 1, so this rebind changes no view, and the new
            // model takes effect on the next click.
            mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    public final void onItemClick(int localInt, View view) {
        // Each case reads mViewModel again, so a model set after binding is still used. A null
        // model makes the click do nothing, and ids other than 1 to 3 match no case and do
        // nothing.
        switch (localInt) {
            case 1: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangNotNull = viewModel != null;
                if (viewModelJavaLangNotNull) {
                    viewModel.closeScanningManually();
                }
                break;
            }
            case 2: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangNotNull = viewModel != null;
                if (viewModelJavaLangNotNull) {
                    viewModel.toggleCamera();
                }
                break;
            }
            case 3: {
                PhoneScanningViewModel viewModel = this.mViewModel;
                boolean viewModelJavaLangNotNull = viewModel != null;
                if (viewModelJavaLangNotNull) {
                    viewModel.onStudentsListTapped();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are snapshotted and cleared under the lock, so any bit set afterwards is
            // kept for the next pass.
            flags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((flags & 2L) != 0L) {
            // The left image sends id 1 (closeScanningManually), the right image id 2
            // (toggleCamera) and the action button id 3 (onStudentsListTapped).
            imageLeft.setOnClickListener(mClickCallback1);
            imageRight.setOnClickListener(mClickCallback2);
            actionButton.setOnClickListener(mClickCallback3);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private FragmentScanningBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields. The argument after the 0 is null, so that base-class field
        // stays null in this binding.
        super(bindingComponent, root, 0, null, (ImageView) bindings[1], (ImageView) bindings[2], (ConstraintLayout) bindings[0], (ViaSurfaceView) bindings[5], (PreviewView) bindings[4], (RecyclerView) bindings[6], (MaterialButton) bindings[3]);

        this.imageLeft.setTag(null);
        this.imageRight.setTag(null);
        this.container.setTag(null);
        this.actionButton.setTag(null);
        this.setRootTag(root);
        // The listeners are assigned before invalidateAll, so they exist when the first full
        // refresh attaches them.
        mClickCallback3 = new ClickForwarder(this, 3);
        mClickCallback1 = new ClickForwarder(this, 1);
        mClickCallback2 = new ClickForwarder(this, 2);
        invalidateAll();
    }

    /**
     * Only id 286 is accepted; other ids return false, and a value of the wrong type fails the
     * cast.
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
