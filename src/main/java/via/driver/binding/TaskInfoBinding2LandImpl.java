/*
 * Binds the landscape task-info screen with the same header data as the portrait binding. Here,
 * though, the call, no-show and action controls are three included child bindings, and it hands
 * them the rider task data and click listeners directly. Setters and observed-field callbacks OR
 * bits into dirtyFlags under the object lock and request a rebind. executeBindings takes and
 * clears the mask, recomputes visibilities and margins from taskData, and pushes values down.
 * Lifecycle owner, invalidation, pending checks and rebinds are all passed on to the four
 * includes: list, stopItem, rideStops and taskStop.
 */
package via.driver.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import via.driver.ui.adapter.BindingAdapters;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;
import via.driver.v2.tasks.TaskInfoUiData;
import via.driver.v2.tasks.TaskInfoViewModel;
import via.viavan.driver.R;

public class TaskInfoBinding2LandImpl extends TaskInfoBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * The slot 1 container is held here so its tag can be cleared in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll writes 256 (0x100). Bits are
     * 0x1 list, 0x2 AbstractTaskStopBinding, 0x4 taskInfo LiveData, 0x8 taskData LiveData, 0x10
     * TaskStopBinding2, 0x20 RideStopsBinding, 0x40 click listeners, 0x80 view model and 0x100
     * full rebind.
     */
    private long dirtyFlags = -1;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Slot 1 holds the indications include at slot 8. Slot 5 holds three includes: no-show at
        // 9, call at 10 and action at 11, which become stopItem, rideStops and taskStop.
        sIncludes.setIncludes(1, new String[]{"view_ride_indications"}, new int[]{8}, new int[]{R.layout.view_ride_indications});
        sIncludes.setIncludes(5, new String[]{"no_show_button_landscape", "call_button_landscape", "action_button_landscape"}, new int[]{9, 10, 11}, new int[]{R.layout.no_show_button_landscape, R.layout.call_button_landscape, R.layout.action_button_landscape});
        viewsWithIds = new SparseIntArray();
        // Slots 6 and 7 hold the two divider views, and slots 12 to 14 hold the app bar, toolbar
        // and recycler view.
        viewsWithIds.put(R.id.noShowDivider, 6);
        viewsWithIds.put(R.id.callDivider, 7);
        viewsWithIds.put(R.id.top_bar, 12);
        viewsWithIds.put(R.id.task_info_top_bar, 13);
        viewsWithIds.put(R.id.taskInfoRecyclerView, 14);
    }

    public TaskInfoBinding2LandImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, TaskInfoBinding2LandImpl.sIncludes, TaskInfoBinding2LandImpl.viewsWithIds));
    }

    private TaskInfoBinding2LandImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The 6 matches cases 0 to 5 in onFieldChange. The nulls leave the portrait image and
        // button fields unset, because the controls arrive here as include bindings.
        super(bindingComponent, root, 6, null, (RideStopsBinding) array[10], (View) array[7], null, (TaskStopBinding2) array[9], (View) array[6], (TextView) array[4], (AbstractTaskStopBinding) array[11], null, (ConstraintLayout) array[5], (CoordinatorLayout) array[0], (RecyclerView) array[14], (MaterialToolbar) array[13], (UntouchableListBinding) array[8], (TextView) array[3], (ImageView) array[2], (AppBarLayout) array[12]);
        // Each include is registered as a child binding so it follows this binding's invalidation
        // and lifecycle.
        this.setContainedBinding(this.rideStops);
        this.rootLayout = (ConstraintLayout) array[1];
        this.rootLayout.setTag(null);
        this.setContainedBinding(this.stopItem);
        this.titleText.setTag(null);
        this.setContainedBinding(this.taskStop);
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.setContainedBinding(this.list);
        this.subtitleText.setTag(null);
        this.closeIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeRideState(final RideStopsBinding rideStopsBinding, final int n) {
        // Each onChange helper sets its bit only for fieldId 0, the whole-object change, and
        // returns whether it did.
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTaskInfo(final TaskStopBinding2 taskStopBinding2, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRideInfo(final AbstractTaskStopBinding abstractTaskStopBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeIndications(final UntouchableListBinding untouchableListBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeStopData(final LiveData<StopTaskUiData.RiderTaskUiData> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeTaskData(final LiveData<TaskInfoUiData> liveData, final int n) {
        if (n == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding is dirty or if any of the four includes still has pending
        // bindings. The children are checked outside the lock.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.list.hasPendingBindings()) {
            return true;
        }
        if (this.stopItem.hasPendingBindings()) {
            return true;
        }
        if (this.rideStops.hasPendingBindings()) {
            return true;
        }
        if (this.taskStop.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 256 is 0x100, the full-rebind bit that appears in every mask tested in
            // executeBindings.
            this.dirtyFlags = 256L;
        }
        this.list.invalidateAll();
        this.stopItem.invalidateAll();
        this.rideStops.invalidateAll();
        this.taskStop.invalidateAll();
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Ids 2 and 3 must match the updateLiveDataRegistration calls in executeBindings. Ids
        // outside 0 to 5 fall to default and return false.
        switch (n) {
            default: {
                return false;
            }
            case 5: {
                return this.onChangeRideState((RideStopsBinding) o, n2);
            }
            case 4: {
                return this.onChangeTaskInfo((TaskStopBinding2) o, n2);
            }
            case 3: {
                return this.onChangeStopData((LiveData<StopTaskUiData.RiderTaskUiData>) o, n2);
            }
            case 2: {
                return this.onChangeTaskData((LiveData<TaskInfoUiData>) o, n2);
            }
            case 1: {
                return this.onChangeRideInfo((AbstractTaskStopBinding) o, n2);
            }
            case 0: {
                return this.onChangeIndications((UntouchableListBinding) o, n2);
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.list.setLifecycleOwner(lifecycleOwner);
        this.stopItem.setLifecycleOwner(lifecycleOwner);
        this.rideStops.setLifecycleOwner(lifecycleOwner);
        this.taskStop.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTaskClickListeners(@Nullable final TaskClickListeners taskClickListeners) {
        // 21 is the id setVariable routes here. The new listeners reach the three includes on the
        // next executeBindings.
        this.taskClickListeners = taskClickListeners;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setTaskInfoViewModel(@Nullable final TaskInfoViewModel taskHandler) {
        // 0x80 is part of both 0x184 and 0x188, so a new view model makes both LiveData streams be
        // re-read and re-registered, and the rider data pushed again.
        this.taskInfoViewModel = taskHandler;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        this.notifyPropertyChanged(286);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the mask and clears it under the lock. Each local below is assigned on every
        // branch, and its defaults are used only by groups whose masks are also clear.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final TaskClickListeners clickListeners = this.taskClickListeners;
        final TaskInfoViewModel taskHandler = this.taskInfoViewModel;
        StopTaskUiData.RiderTaskUiData riderTaskUiData = null;
        int taskTypeIconRes;
        boolean hasCallAction;
        boolean inProgress;
        boolean canPickUp;
        boolean noShowEnabled;
        float callMargin;
        String taskTypeText;
        String riderName;
        int actionVisibility;
        int callVisibility;
        int noShowVisibility;
        // 0x18C covers full rebind, view model, taskInfo or taskData.
        if ((dirtyFlags & 0x18CL) != 0L) {
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData<TaskInfoUiData> taskInfo;
                if (taskHandler != null) {
                    taskInfo = taskHandler.getTaskInfo();
                } else {
                    taskInfo = null;
                }
                // Id 2 pairs with case 2 in onFieldChange. A null LiveData clears observation in
                // that slot.
                this.updateLiveDataRegistration(2, taskInfo);
                TaskInfoUiData taskInfoUiData;
                if (taskInfo != null) {
                    taskInfoUiData = taskInfo.getValue();
                } else {
                    taskInfoUiData = null;
                }
                if (taskInfoUiData != null) {
                    taskTypeIconRes = taskInfoUiData.getTaskTypeIcon();
                    riderName = taskInfoUiData.getRiderName();
                    taskTypeText = taskInfoUiData.getTaskTypeText();
                } else {
                    taskTypeText = null;
                    riderName = null;
                    taskTypeIconRes = 0;
                }
            } else {
                taskTypeText = null;
                riderName = null;
                taskTypeIconRes = 0;
            }
            // 0x188 covers full rebind, view model or taskData.
            final long stopDataFlags = dirtyFlags & 0x188L;
            if (stopDataFlags != 0L) {
                LiveData<StopTaskUiData.RiderTaskUiData> taskData;
                if (taskHandler != null) {
                    taskData = taskHandler.getTaskData();
                } else {
                    taskData = null;
                }
                // Id 3 pairs with case 3 in onFieldChange.
                this.updateLiveDataRegistration(3, taskData);
                if (taskData != null) {
                    riderTaskUiData = taskData.getValue();
                }
                if (riderTaskUiData != null) {
                    hasCallAction = riderTaskUiData.hasDriverCallAction();
                    inProgress = riderTaskUiData.isInProgress2();
                    canPickUp = riderTaskUiData.canPickUpRider();
                    noShowEnabled = riderTaskUiData.isNoShowButtonEnabled();
                } else {
                    hasCallAction = false;
                    inProgress = false;
                    canPickUp = false;
                    noShowEnabled = false;
                }
                // These high bits only mark branch choices in the local copy and do not overlap
                // any mask tested later.
                if (stopDataFlags != 0L) {
                    if (hasCallAction) {
                        dirtyFlags = dirtyFlags | 0x400000L | 0x1000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x200000L | 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x188L) != 0L) {
                    dirtyFlags |= inProgress ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x188L) != 0L) {
                    if (canPickUp) {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x10000L | 0x4000000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x2000L | 0x8000L | 0x2000000L;
                    }
                }
                // The raw values are the View constants: 0 is VISIBLE, 8 is GONE and 4 is
                // INVISIBLE.
                callVisibility = hasCallAction ? 0 : 8;
                actionVisibility = inProgress ? 0 : 4;
                noShowVisibility = canPickUp ? 0 : 8;
                // The call control margin uses gap_smedium only when the unwidened canPickUp is
                // true.
                callMargin = canPickUp ? this.getRoot().getResources().getDimension(R.dimen.gap_smedium)
                        : this.getRoot().getResources().getDimension(R.dimen.none);
            } else {
                hasCallAction = false;
                inProgress = false;
                canPickUp = false;
                noShowEnabled = false;
                callVisibility = 0;
                actionVisibility = 0;
                noShowVisibility = 0;
                callMargin = 0.0f;
            }
        } else {
            riderName = null;
            taskTypeText = null;
            hasCallAction = false;
            taskTypeIconRes = 0;
            inProgress = false;
            canPickUp = false;
            noShowEnabled = false;
            callVisibility = 0;
            actionVisibility = 0;
            noShowVisibility = 0;
            callMargin = 0.0f;
        }
        final long marginFlags = dirtyFlags & 0x188L;
        boolean hasCallOrPickUp;
        float actionMargin;
        if (marginFlags != 0L) {
            // Same widening as portrait. hasCallOrPickUp is canPickUp or hasCallAction, and a call
            // action forces canPickUp for the action margin only, after noShowVisibility is
            // already fixed. Example: hasCallAction true, canPickUp false gives no-show GONE, call
            // VISIBLE with margin none, and action margin gap_smedium.
            if (canPickUp) {
                hasCallOrPickUp = true;
            } else {
                hasCallOrPickUp = hasCallAction;
            }
            if (hasCallAction) {
                canPickUp = true;
            }
            if (marginFlags != 0L) {
                dirtyFlags |= hasCallOrPickUp ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                dirtyFlags |= canPickUp ? 0x400L : 0x200L;
            }
            final Resources resources = this.getRoot().getResources();
            actionMargin = canPickUp ? resources.getDimension(R.dimen.gap_smedium)
                    : resources.getDimension(R.dimen.none);
        } else {
            hasCallOrPickUp = false;
            actionMargin = 0.0f;
        }
        final long contentFlags = dirtyFlags & 0x188L;
        int contentVisibility;
        if (contentFlags != 0L) {
            // The content shows when the task is in progress or any rider action exists. Example:
            // inProgress false with hasCallOrPickUp true still yields 0 (VISIBLE), while
            // actionVisibility stays 4 from the unwidened flag.
            if (hasCallOrPickUp) {
                inProgress = true;
            }
            if (contentFlags != 0L) {
                dirtyFlags |= inProgress ? 0x40000L : 0x20000L;
            }
            if (!inProgress) {
                contentVisibility = 8;
            } else {
                contentVisibility = 0;
            }
        } else {
            contentVisibility = 0;
        }
        if ((dirtyFlags & 0x188L) != 0L) {
            // The same riderTaskUiData, possibly null, goes to all three includes along with each
            // one's visibility and margin.
            BindingAdapters.setStartMargin(this.rideStops.getRoot(), callMargin);
            this.rideStops.getRoot().setVisibility(callVisibility);
            this.rideStops.setStopsModel(riderTaskUiData);
            this.divider.setVisibility(callVisibility);
            this.stopItem.setEnabled(noShowEnabled);
            this.stopItem.getRoot().setVisibility(noShowVisibility);
            this.stopItem.setStop(riderTaskUiData);
            this.footer.setVisibility(noShowVisibility);
            BindingAdapters.setStartMargin(this.taskStop.getRoot(), actionMargin);
            this.taskStop.getRoot().setVisibility(actionVisibility);
            this.taskStop.setStop(riderTaskUiData);
            this.contentLayout.setVisibility(contentVisibility);
        }
        // Click listeners are pushed only on full invalidation or a setTaskClickListeners call. A handler
        // change alone does not re-send them.
        if ((dirtyFlags & 0x140L) != 0x0L) {
            this.rideStops.setTasksModel(clickListeners);
            this.stopItem.setTask(clickListeners);
            this.taskStop.setTask(clickListeners);
        }
        if ((dirtyFlags & 0x184L) != 0x0L) {
            // With no taskInfo value, both texts get null and setImageResource gets 0.
            TextViewBindingAdapter.setText(this.titleText, riderName);
            TextViewBindingAdapter.setText(this.subtitleText, taskTypeText);
            BindingAdapters.setImageResource(this.closeIcon, taskTypeIconRes);
        }
        // Children rebind after this binding has set their variables, so they see the new data in
        // the same pass.
        ViewDataBinding.executeBindingsOn(this.list);
        ViewDataBinding.executeBindingsOn(this.stopItem);
        ViewDataBinding.executeBindingsOn(this.rideStops);
        ViewDataBinding.executeBindingsOn(this.taskStop);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 21 sets the click listeners and 286 sets the view model. Any other id returns false.
        boolean variableSet = true;
        if (21 == variableId) {
            setTaskClickListeners((TaskClickListeners) variable);
        } else if (286 == variableId) {
            setTaskInfoViewModel((TaskInfoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
