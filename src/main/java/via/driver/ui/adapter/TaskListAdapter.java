/*
 * Shows a stop's tasks as rows in a RecyclerView, one row per task, with a view type and holder
 * chosen from the task's class. updateStop replaces the task list and stores the stop point and
 * ride ids that binding reads. stopPoint and rideIds start unset, so updateStop has to run before
 * rider or break rows are bound. Stable ids come from the ride id for rider tasks and from the
 * task id otherwise. A partial rebind with a Boolean payload changes only the charge flag on break
 * rows.
 */
package via.driver.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import via.driver.binding.RideDetailsBinding2;
import via.driver.binding.StopItemBinding12;
import via.driver.binding.ButtonIconBinding;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;
import via.driver.model.route.StopPoint;
import via.driver.model.task.BaseTask;
import via.driver.model.task.BreakTask;
import via.driver.model.task.DropOffTask;
import via.driver.model.task.PickUpTask;
import via.driver.model.task.RiderTask;
import via.driver.model.task.WaitTask;
import via.driver.ui.TaskActionController;
import via.driver.ui.holder.BreakTaskViewHolder;
import via.driver.ui.holder.DropOffTaskViewHolder;
import via.driver.ui.holder.PickUpVerificationViewHolder;
import via.driver.ui.holder.PickUpViewHolder;
import via.driver.ui.holder.SwipeTaskViewHolder;
import via.driver.ui.holder.TaskViewHolder;
import via.driver.ui.holder.WaitTaskViewHolder;
import via.driver.util.ui.ScreenUtils;
import via.viavan.driver.R;

public class TaskListAdapter extends RecyclerView.Adapter<TaskViewHolder> {
    /**
     * getItemViewType returns these ordinals and onCreateViewHolder maps them back through
     * values(). A new constant needs a case in both places, or it falls through to the wait
     * holder.
     */
    private static enum TaskViewType {
        PICKUP, DROPOFF, WAIT, BREAK, NEXT_SHIFT_WAIT_TASK }

    private TaskActionController listener;
    private StopPoint stopPoint;
    private List<Long> rideIds;
    private List<BaseTask> tasks;

    public TaskListAdapter(List<BaseTask> tasks, TaskActionController listener) {
        super();
        this.tasks = tasks;
        this.listener = listener;

        // With stable ids, RecyclerView matches rows across updates by getItemId rather than by
        // position.
        setHasStableIds(true);
    }

    /**
     * The city toggle picks the order: tasks sorted by rider full name, or the stop's own task
     * order.
     */
    private List<BaseTask> getStopTasks(StopPoint stopPoint) {
        return CityFeatureToggles.isSortedByRiderFullName()
                ? stopPoint.getSortedTasks()
                : stopPoint.getTasks();
    }

    /**
     * A drop-off whose ride is not in rideIds is refreshed instead of updated. For example, with
     * rideIds [7], a drop-off for ride 9 takes refresh(), while a drop-off for ride 7 or any
     * pickup takes updateTaskList.
     */
    private void bindRiderTask(SwipeTaskViewHolder holder, RiderTask riderTask) {
        if (riderTask instanceof DropOffTask && !rideIds.contains(riderTask.getRideId())) {
            holder.refresh();
        } else {
            holder.updateTaskList(riderTask);
        }
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        BaseTask baseTask = tasks.get(position);

        if (baseTask instanceof RiderTask && holder instanceof SwipeTaskViewHolder) {
            SwipeTaskViewHolder swipeTaskViewHolder = (SwipeTaskViewHolder)holder;
            RiderTask riderTask = (RiderTask)baseTask;
            // A row starts expanded only when the task has rider notes and the stop enables rider
            // notes.
            swipeTaskViewHolder.setExpanded(riderTask.hasRiderNotes() && stopPoint.isRiderNotesEnabled());
            // Pickups show the call-rider notes whenever the stop allows calling. A drop-off also
            // needs the drop-off toggle, so with the toggle off a drop-off shows false.
            swipeTaskViewHolder.setShowNotes(stopPoint.isCallRiderAvailable()
                    && (baseTask instanceof PickUpTask
                    || baseTask instanceof DropOffTask && CityFeatureToggles.isCallRiderAvailableOnDropoff()));
            bindRiderTask(swipeTaskViewHolder, riderTask);
        } else if (baseTask instanceof BreakTask && holder instanceof BreakTaskViewHolder) {
            BreakTaskViewHolder breakTaskViewHolder = (BreakTaskViewHolder)holder;
            // Break rows read current-stop, arrival and end-break settings before bind, so bind
            // sees the new flags.
            breakTaskViewHolder.setPendingAction(stopPoint.isCurrentStopPoint());
            breakTaskViewHolder.setGoActive(stopPoint.isReportedArrived());
            breakTaskViewHolder.setShouldCharge(ViaDriverApp.getConfigManager().getCityConfig().features.ride.breakTask.getAllowDriverToEndBreak());
        }

        holder.bind(baseTask);
    }

    /**
     * Partial rebind for break rows. With no payload, the charge flag follows the city setting.
     * With a Boolean first payload, it is that payload ANDed with the setting, so payload true
     * with the setting false gives false. Any other first payload leaves the charge flag as it
     * was.
     */
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position, List<Object> payloads) {
        BaseTask baseTask = tasks.get(position);
        if (holder instanceof BreakTaskViewHolder && baseTask instanceof BreakTask) {
            BreakTaskViewHolder breakTaskViewHolder = (BreakTaskViewHolder)holder;
            breakTaskViewHolder.setPendingAction(stopPoint.isCurrentStopPoint());
            breakTaskViewHolder.setGoActive(stopPoint.isReportedArrived());
            boolean isChargeFeatureOn = ViaDriverApp.getConfigManager().getCityConfig().features.ride.breakTask.getAllowDriverToEndBreak();
            if(payloads.isEmpty()) {
                breakTaskViewHolder.setShouldCharge(isChargeFeatureOn);
            } else if (payloads.get(0) instanceof Boolean) {
                breakTaskViewHolder.setShouldCharge((Boolean) payloads.get(0) && isChargeFeatureOn);
            }
            holder.bind(baseTask);
        } else {
            // Other rows fall back to the base adapter, which does a full bind through the
            // two-argument onBindViewHolder.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reverses getItemViewType: the int is an ordinal of TaskViewType.
        TaskViewType type = TaskViewType.values()[viewType];
        switch (type) {
            case PICKUP:
                RideDetailsBinding2 pickupBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.pickup_task_view, parent, false);
                // Both pickup holders share the same pickup binding. Full screen picks the
                // verification holder.
                if (!ScreenUtils.isFullScreen())
                    return new PickUpViewHolder(pickupBinding, listener);
                else
                    return new PickUpVerificationViewHolder(pickupBinding, listener);
            case BREAK:
                return BreakTaskViewHolder.create(parent, listener);
            case DROPOFF:
                StopItemBinding12 customerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dropoff_task_view, parent, false);
                return new DropOffTaskViewHolder(customerBinding, listener);
            case NEXT_SHIFT_WAIT_TASK:
                return WaitTaskViewHolder.create(parent, listener);
            // WAIT and any unmatched type share the plain wait layout. Next-shift waits use
            // WaitTaskViewHolder.create instead.
            case WAIT:
            default:
                ButtonIconBinding waitBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.wait_task_view, parent, false);
                return new WaitTaskViewHolder(waitBinding, listener);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public long getItemId(int position) {
        // Rider tasks are keyed by ride id and all others by task id.
        return tasks.get(position) instanceof RiderTask ? ((RiderTask)tasks.get(position)).getRideId(): tasks.get(position).getTaskId();
    }

    @Override
    public int getItemViewType(int position) {
        final BaseTask task = tasks.get(position);
        if (task instanceof PickUpTask) {
            return TaskViewType.PICKUP.ordinal();
        } else if (task instanceof DropOffTask) {
            return TaskViewType.DROPOFF.ordinal();
        } else if(task instanceof BreakTask) {
            return TaskViewType.BREAK.ordinal();
        } else if (task instanceof WaitTask && ((WaitTask)task).isNextShiftWaitTask()) {
            return TaskViewType.NEXT_SHIFT_WAIT_TASK.ordinal();
        }
        return TaskViewType.WAIT.ordinal();
    }

    /**
     * Stores the list, stop and ride ids that the bind methods read. The list comes from
     * getStopTasks, so its order follows the sorting toggle.
     */
    public void updateStop(StopPoint stopPoint, List<Long> rideIds) {
        this.tasks = getStopTasks(stopPoint);
        this.stopPoint = stopPoint;
        this.rideIds = rideIds;
    }
}
