/*
 * Data-binding class that shows or hides a live-location banner driven by a NavigationViewModel.
 * setViewModel, or setVariable with id 201, stores the model and sets dirty bit 0x2.
 * executeBindings then reads the model's shift UI LiveData, registers it as observed local field
 * 0, and copies its line name and two visibility flags onto the title TextView and the root
 * layout. When that LiveData changes, onFieldChange routes to onChangeData, which sets bit 0x1 so
 * the next pass rebinds. mDirtyFlags is read and written only while holding the binding's own
 * lock, and each pass clears it at the start.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import via.driver.v2.navigation.NavigationViewModel;
import via.driver.v2.navigation.SendingLiveLocationUiData;

import via.viavan.driver.R;

public class BaseTaskViewBindingImpl extends BaseTaskViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    // views that have ids but no bound expressions
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    static {
        // The icon and title in slots 2 and 3 have ids but no expressions. Slot 1 is the bound
        // titleView and slot 0 the root, giving the four slots passed to mapBindings.
        sViewsWithIds.put(R.id.sendingLiveLocationIcon, 2);
        sViewsWithIds.put(R.id.sendingLiveLocationTitle, 3);
    }

    public BaseTaskViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BaseTaskViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields, here the single LiveData.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
                , (LottieAnimationView) bindings[2]
                , (TextView) bindings[3]);
        this.titleView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate target instances
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalidates all binding expressions.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-rebind bit, and it falls inside the 0x7 mask tested in
            // executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private boolean onChangeData(LiveData<SendingLiveLocationUiData> Data, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change of the LiveData's value itself. Any other id is ignored and
            // reported as unhandled.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeData((LiveData<SendingLiveLocationUiData>) object, fieldId);
        }
        return false;
    }


    @Override
    @SuppressWarnings("unchecked")
    public void setViewModel(@Nullable NavigationViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 0x2L;
        }
        // Uses the same id 201 that setVariable accepts, so listeners on the binding learn that
        // the view model was replaced.
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NavigationViewModel viewModel = this.viewModel;
        LiveData<SendingLiveLocationUiData> data = null;
        SendingLiveLocationUiData data2 = null;
        java.lang.String data1 = null;
        boolean bannerVisible = false;
        boolean lineNameVisible = false;
        int rootVisibility = 0;
        int titleVisibility = 0;

        // 0x7 covers a LiveData change, a view model change and invalidateAll, so any one of them
        // recomputes every value.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                data = viewModel.getShiftUiStateLiveData();
            }
            // observe the live data as local field 0
            updateLiveDataRegistration(0, data);
            // With a null view model or a null LiveData value, all locals keep their defaults:
            // null text and both visibilities GONE.
            if (data != null) {
                data2 = data.getValue();
            }
            if (data2 != null) {
                data1 = data2.getLineName();
                bannerVisible = data2.isVisible();
                lineNameVisible = data2.isLineNameVisible();
            }
            if (bannerVisible) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            if (lineNameVisible) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            // 0 is View.VISIBLE and 8 is View.GONE. For example, isVisible false gives
            // rootVisibility 8 and hides the whole banner, whatever lineNameVisible is.
            rootVisibility = bannerVisible ? 0 : 8;
            titleVisibility = lineNameVisible ? 0 : 8;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.titleView.setText(data1);
            this.titleView.setVisibility(titleVisibility);
            this.rootLayout.setVisibility(rootVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id leaves the binding unchanged and returns false.
        if (201 == variableId) {
            setViewModel((NavigationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
