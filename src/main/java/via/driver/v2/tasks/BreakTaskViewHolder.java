/*
 * Binds a break task row through TaskActionsBinding, putting the break data into the layout's stop
 * variable and the click handlers into its task variable.
 */
package via.driver.v2.tasks;

import via.driver.binding.TaskActionsBinding;
import via.driver.viewmodel.stops.StopTaskUiData;

public final class BreakTaskViewHolder extends BaseTaskRowViewHolder<StopTaskUiData.BreakTaskUiData> {

    @Override
    public void bind(StopTaskUiData.BreakTaskUiData taskData, TaskClickListeners listeners) {
        this.binding.setStop(taskData);
        this.binding.setTask(listeners);
    }

    private final TaskActionsBinding binding;

    public BreakTaskViewHolder(TaskActionsBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
