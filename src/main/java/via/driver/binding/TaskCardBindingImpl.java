/*
 * Binds a task card to an AutoSwitchShiftViewModel and shows a loading stop inside an included
 * stop timer layout. The stop data comes from the view model's loading-state LiveData. Two
 * observables are tracked: index 0 is the included binding and index 1 is the LiveData. Dirty bits
 * are 1 for an include change, 2 for a new LiveData value, 4 for a new view model and 8 for full
 * invalidation. executeBindings snapshots and clears them under a lock on this, applies only the
 * matching updates, then runs the include's bindings.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.stops.timer.StopTimerUiData;
import via.viavan.driver.R;

public class TaskCardBindingImpl extends TaskCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;


    public TaskCardBindingImpl(DataBindingComponent bindings, View root) {
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 4, sIncludes, sViewsWithIds));
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include sits inside the view at slot 1, and its binding lands at slot 2 of four.
        sIncludes.setIncludes(1,
                new String[] {"stop_timer_layout"},
                new int[] {2},
                new int[] {R.layout.stop_timer_layout});
        sViewsWithIds = new SparseIntArray();
        // The loading animation is found by id at slot 3; nothing binds to it here.
        sViewsWithIds.put(R.id.loadingShiftIcon, 3);
    }

    private TaskCardBindingImpl(DataBindingComponent bindings, View root, Object[] bindingComponent) {
        // 2 is the count of observable local fields; slot 0 is the card, 1 the container, 3 the
        // animation and 2 the included binding.
        super(bindings, root, 2
                , (MaterialCardView) bindingComponent[0]
                , (ConstraintLayout) bindingComponent[1]
                , (LottieAnimationView) bindingComponent[3]
                , (StopInfoBinding5) bindingComponent[2]
        );
        this.card.setTag(null);
        this.container.setTag(null);
        this.setContainedBinding(details);
        this.setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeViewModelData(LiveData<StopTimerUiData> viewModelData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 2 lies inside mask 0xE, so the next pass re-reads the stop data.
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeInclude(StopInfoBinding5 include, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 1 is in no mask tested by executeBindings, so it only keeps
                    // hasPendingBindings true until the next pass clears it.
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
            case 0 :
                return onChangeInclude((StopInfoBinding5) object, fieldId);
            case 1 :
                return onChangeViewModelData((LiveData<StopTimerUiData>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no local bits set, the included binding may have pending work of its own.
        if (details.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 falls inside both 0xE and 0x8, so the next pass sets the title, the active flag
            // and the stop data.
            mDirtyFlags = 0x8L;
        }
        details.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        details.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(AutoSwitchShiftViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AutoSwitchShiftViewModel viewModel = this.viewModel;
        // viewModel.LoadingStateLiveData.getValue()
        StopTimerUiData viewModelLoadingStateLiveDataGetValue = null;

        // 0xE combines bits 2, 4 and 8: a new LiveData value, a new view model, or full
        // invalidation.
        if ((dirtyFlags & 0xeL) != 0) {
            // viewModel.LoadingStateLiveData
            LiveData<StopTimerUiData> viewModelLoadingStateLiveData;
            if (viewModel != null) {
                viewModelLoadingStateLiveData = viewModel.getLoadingStateLiveData();
            } else {
                viewModelLoadingStateLiveData = null;
            }

            // Keeps index 1 observing the current view model's LiveData, so its later changes
            // reach onChangeViewModelData.
            updateLiveDataRegistration(1, viewModelLoadingStateLiveData);

            if (viewModelLoadingStateLiveData != null) {
                // read viewModel.LoadingStateLiveData.getValue()
                viewModelLoadingStateLiveDataGetValue = viewModelLoadingStateLiveData.getValue();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Constant values, applied only on full invalidation.
            details.setActive(true);
            details.setTitle(getRoot().getResources().getString(R.string.loading_new_line));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives null when there is no view model, no LiveData or no value yet.
            details.setStop(viewModelLoadingStateLiveDataGetValue);
        }
        // batch finished
        ViewDataBinding.executeBindingsOn(details);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false.
        if (286 == variableId) {
            setViewModel((AutoSwitchShiftViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
