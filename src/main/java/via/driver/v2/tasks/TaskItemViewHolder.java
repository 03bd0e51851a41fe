/*
 * Binds a TaskInfoAddressItemUiData by handing it to the task variable of its TaskDetailBinding
 * layout.
 */
package via.driver.v2.tasks;

import via.driver.binding.TaskDetailBinding;

public final class TaskItemViewHolder extends BaseTaskViewHolder<TaskInfoAddressItemUiData> {
    private final TaskDetailBinding binding;

    /**
     * Not an override, so callers must hold this concrete type to call it.
     */
    public void bind(TaskInfoAddressItemUiData itemData) {
        this.binding.setTask(itemData);
    }

    public TaskItemViewHolder(TaskDetailBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
