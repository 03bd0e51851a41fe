/*
 * Binds the landscape task card layout to an AutoSwitchShiftViewModel. The layout has only a
 * container and an included stop timer layout, so the card and loading animation passed to the
 * base class are null. Index 0 and bit 1 stand for the include, and index 1 and bit 2 for the
 * loading-state LiveData. Bit 4 marks a new view model and bit 8 full invalidation.
 * executeBindings re-reads the LiveData under mask 0xE, sets the fixed title and active flag on
 * bit 8, pushes the stop data, then runs the include's bindings.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import via.driver.v2.autoswitch.AutoSwitchShiftViewModel;
import via.driver.v2.stops.timer.StopTimerUiData;
import via.viavan.driver.R;

public class TaskCardBindingLandImpl extends TaskCardBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public TaskCardBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        // Two slots: the container at 0 and the included binding at 1.
        this(bindingComponent, view,
                mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // With no local bits set, pending state depends only on the included binding.
        return this.details.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 sits inside both masks tested in executeBindings, so the next pass refreshes
            // everything.
            this.dirtyFlags = 8L;
        }
        this.details.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int n, Object object, int n2) {
        switch (n) {
            case 1:
                return this.onStopDataChanged((LiveData) object, n2);
            case 0:
                return this.onStopTimerBinding((StopInfoBinding5) object, n2);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner p2) {
        super.setLifecycleOwner(p2);
        this.details.setLifecycleOwner(p2);
    }

    @Override
    public void setViewModel(AutoSwitchShiftViewModel autoSwitchShiftViewModel) {
        this.viewModel = autoSwitchShiftViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long l;
        synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        AutoSwitchShiftViewModel autoSwitchShiftViewModel = this.viewModel;
        // 0xE covers bits 2, 4 and 8; bit 1 from an include change is not part of it.
        long l2 = l & 0xE;
        StopTimerUiData stopTimerUiData = null;
        if (l2 != 0L) {
            LiveData<StopTimerUiData> liveData = autoSwitchShiftViewModel != null ? autoSwitchShiftViewModel.getLoadingStateLiveData() : null;
            // Keeps index 1 on the current LiveData, so its value changes mark this binding dirty
            // through onStopDataChanged.
            this.updateLiveDataRegistration(1, liveData);
            if (liveData != null) {
                stopTimerUiData = liveData.getValue();
            }
        }
        if ((l & 8L) != 0L) {
            this.details.setActive(Boolean.TRUE);
            this.details.setTitle(this.getRoot().getResources().getString(R.string.loading_new_line));
        }
        if (l2 != 0L) {
            // Receives null when there is no view model, no LiveData or no value yet.
            this.details.setStop(stopTimerUiData);
        }
        ViewDataBinding.executeBindingsOn(this.details);
    }

    private TaskCardBindingLandImpl(DataBindingComponent bindingComponent, View view, Object[] arrobject) {
        // This variant passes null for the card and the loading animation, so code reading those
        // base-class fields here gets null.
        super(bindingComponent, view, 2,
                null,
                (ConstraintLayout)arrobject[0],
                null,
                (StopInfoBinding5)arrobject[1]);
        this.container.setTag(null);
        this.setContainedBinding(this.details);
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, new String[]{"stop_timer_layout"}, new int[]{1}, new int[]{R.layout.stop_timer_layout});
        // No view in this layout is located by id alone.
        sViewsWithIds = null;
    }

    /**
     * Only fieldId 0 leaves the switch; every other id returns false without marking anything.
     */
    private boolean onStopTimerBinding(StopInfoBinding5 stopInfoBinding5, int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                break;
            }
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    private boolean onStopDataChanged(LiveData<StopTimerUiData> liveData, int n) {
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                break;
            }
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (286 == variableId) {
            setViewModel((AutoSwitchShiftViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
