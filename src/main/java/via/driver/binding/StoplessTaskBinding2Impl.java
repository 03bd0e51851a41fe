/*
 * Binds a row whose only content is an included action button layout and passes its two variables
 * down to that child binding. setStoplessTask and setStopViewModel set bits 1 and 2, and
 * invalidateAll sets bit 4. executeBindings forwards only the changed values and then runs the
 * child's bindings at once. Pending state, invalidation and the lifecycle owner are all passed on
 * to the child, so it behaves as part of this binding.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.viavan.driver.R;
import via.driver.v2.stoplessTasks.StoplessTasksListeners;
import via.driver.viewmodel.stops.StopTaskUiData;

public class StoplessTaskBinding2Impl extends StoplessTaskBinding2 {

  /**
   * Two slots: slot 0 is the root ConstraintLayout and slot 1 the included layout, whose binding
   * mapBindings creates and stores in that slot.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes.setIncludes(0,
      new String[] { "stopless_tasks_rider_row_action_button_layout" },
      new int[] { 1 },
      new int[] { R.layout.stopless_tasks_rider_row_action_button_layout });
    sViewsWithIds = null;
  }
  // dirty flag
  private long pendingFlags = -1L;
  // views
  private final StopTaskBinding actionButtonLayout;

    public StoplessTaskBinding2Impl(DataBindingComponent bindingComponent, View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        // The child's pending work counts as this binding's, so callers that wait on
        // hasPendingBindings also wait for the button layout.
        if (actionButtonLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 4;
        }
        // Bit 4 is inside both masks in executeBindings, so a full invalidation sends both
        // variables to the child again.
        actionButtonLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Forwarded so that LiveData used inside the included layout is observed with the same
        // owner.
        actionButtonLayout.setLifecycleOwner(owner);
    }

    @Override
    public void setStoplessTask(StoplessTasksListeners StoplessTask) {
        this.stoplessTask = StoplessTask;
        synchronized (this) {
            pendingFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setStopViewModel(StopTaskUiData.RiderTaskUiData StopViewModel) {
        this.stopViewModel = StopViewModel;
        synchronized (this) {
            pendingFlags |= 0x2L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        StoplessTasksListeners stoplessTasks = this.stoplessTask;
        StopTaskUiData.RiderTaskUiData svm = this.stopViewModel;
        // Bits 1 or 4 send the task again, and bits 2 or 4 send the stop data again. For example,
        // after only setStopViewModel the flags are 2, so setStopInfo runs and setTask does not.
        long taskChanged = 0x5L & dirtyFlags;
        if ((dirtyFlags & 0x6L) != 0) {
            actionButtonLayout.setStopInfo(svm);
        }
        if (taskChanged != 0) {
            actionButtonLayout.setTask(stoplessTasks);
        }
        // Runs the child's pending bindings now instead of waiting for its own scheduled pass, so
        // both layouts update together.
        ViewDataBinding.executeBindingsOn(actionButtonLayout);
    }

    private StoplessTaskBinding2Impl(DataBindingComponent bindingComponent, View[] views, Object[] bindings) {
        super(bindingComponent, views[0], 0, (ConstraintLayout) bindings[0]);
        this.actionButtonLayout = (StopTaskBinding) bindings[1];
        // Registers the child as a contained binding, so the base class treats it as part of this
        // one.
        setContainedBinding(this.actionButtonLayout);
        rootLayout.setTag(null);
        setRootTag(views);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 21 and 46 are the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (21 == variableId) {
            setStoplessTask((StoplessTasksListeners) variable);
        } else if (46 == variableId) {
            setStopViewModel((StopTaskUiData.RiderTaskUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
