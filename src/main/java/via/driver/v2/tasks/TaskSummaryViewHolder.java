/*
 * Binds a TaskInfoBasicItemUiData by handing it to the task variable of its ItemTaskBinding
 * layout; bind is not an override.
 */
package via.driver.v2.tasks;

import via.driver.binding.ItemTaskBinding;

public final class TaskSummaryViewHolder extends BaseTaskViewHolder<TaskInfoBasicItemUiData> {
    public void bind(TaskInfoBasicItemUiData itemData) {
        this.binding.setTask(itemData);
    }

    private final ItemTaskBinding binding;

    public TaskSummaryViewHolder(ItemTaskBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
