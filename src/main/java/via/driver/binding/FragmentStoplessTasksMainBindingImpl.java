/*
 * Binds a fragment layout, in which the view at binding slot 1 includes two child layouts at slots
 * 2 and 3, to a list view model and an item view model. Setters and child-change callbacks only OR
 * bits into dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock, pushes just the affected values into the two children, and then runs the
 * children's own pending bindings. Bit 1 and bit 2 track the two child bindings, bit 4 the item
 * model, bit 8 the list model and bit 16 a full invalidation.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import via.driver.v2.stoplessTasks.StoplessTasksDetailsViewModel;
import via.driver.v2.stoplessTasks.StoplessTasksViewModel;
import via.viavan.driver.R;

public class FragmentStoplessTasksMainBindingImpl extends FragmentStoplessTasksMainBinding {
    /**
     * Tells mapBindings which layouts are included inside which views; it is sized for the four
     * binding slots that the private constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but the constructor's invalidateAll then replaces the value with
     * bit 16 alone.
     */
    private long dirtyFlags = -1L;
    static {
        // The view at slot 1 includes the title layout into slot 2 and the buttons layout into
        // slot 3, and the private constructor casts the child bindings from those slots.
        sIncludes.setIncludes(1, new String[]{"stopless_tasks_bottemsheet_title_layout", "stopless_tasks_main_buttons_layout"}, new int[]{2, 3}, new int[]{R.layout.stopless_tasks_bottemsheet_title_layout, R.layout.stopless_tasks_main_buttons_layout});
        sViewsWithIds = null;
    }


    public FragmentStoplessTasksMainBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    /**
     * Reached through onFieldChange for local field 1. Only a whole-object change (fieldId 0)
     * marks bit 2; any other id returns false, so no rebind is requested.
     */
    private boolean onChangeButtonsLayout(StoplessTaskBinding stoplessTaskBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        return true;
    }

    /**
     * Same rule as the buttons handler, for local field 0, marking bit 1.
     */
    private boolean onChangeTitleLayout(AppBarEditBinding appBarEditBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        return true;
    }

    /**
     * Stores the item model, marks bit 4, notifies property id 34 and schedules a rebind; the next
     * executeBindings forwards it to taskList because mask 0x14 contains bit 4.
     */
    @Override
    public void setStoplessTaskItem(StoplessTasksDetailsViewModel stoplessTasksDetailsViewModel) {
        this.stoplessTaskItem = stoplessTasksDetailsViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Marks bit 8, so the next pass hands the list model to toolbar through mask 0x18.
     */
    @Override
    public void setStoplessTasks(StoplessTasksViewModel stoplessTasksViewModel) {
        this.stoplessTasks = stoplessTasksViewModel;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(286);
        super.requestRebind();
    }

    /**
     * Pending work exists if any own bit is set or if either child binding still has pending
     * bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.taskList.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Overwrites the flags with bit 16 alone; every mask in executeBindings contains that bit, so
     * the next pass rebinds everything, and both children are invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        this.taskList.invalidateAll();
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onChangeTitleLayout((AppBarEditBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onChangeButtonsLayout((StoplessTaskBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.taskList.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Snapshots and clears the flags under the lock, so a change that arrives during the pass
     * marks fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        StoplessTasksDetailsViewModel stoplessTasksDetailsViewModel = this.stoplessTaskItem;
        StoplessTasksViewModel stoplessTasksViewModel = this.stoplessTasks;
        long itemFlags = flags & 0x14L;
        // 0x18 is bit 8 or bit 16. For example, after setStoplessTasks alone the flags are 8, 8 &
        // 0x18 = 8, so only the toolbar update runs.
        if ((flags & 0x18L) != 0L) {
            this.toolbar.setStoplessTask(stoplessTasksViewModel);
        }
        // Only a full invalidation forces taskList hidden; a plain item change (bit 4) leaves its
        // visibility alone.
        if ((flags & 0x10L) != 0L) {
            Boolean bool = Boolean.FALSE;
            this.taskList.setVisible(bool);
        }
        if (itemFlags != 0L) {
            this.taskList.setStoplessTask(stoplessTasksDetailsViewModel);
        }
        // The children run their pending bindings after receiving the new values, so they render
        // the values just set.
        ViewDataBinding.executeBindingsOn(this.taskList);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    /**
     * The 2 passed to super is the number of local field ids, matching the ids 0 and 1 that
     * onFieldChange handles.
     */
    private FragmentStoplessTasksMainBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 2, (StoplessTaskBinding) bindings[3], (CoordinatorLayout) bindings[0], (ConstraintLayout) bindings[1], (AppBarEditBinding) bindings[2]);
        setContainedBinding(this.toolbar);
        // Clears the tags that mapBindings used to locate these views.
        this.coordinatorLayout.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.taskList);
        setRootTag(view);
        // Schedules the first full bind.
        invalidateAll();
    }

    /**
     * Any id other than 34 or 286 leaves the variable unset and returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (34 == variableId) {
            setStoplessTaskItem((StoplessTasksDetailsViewModel) variable);
        } else if (286 == variableId) {
            setStoplessTasks((StoplessTasksViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
