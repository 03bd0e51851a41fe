package via.driver.ui.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import via.driver.binding.NextShiftTaskBinding;
import via.driver.map.viewmodel.ShiftProvider;
import via.driver.model.task.WaitTask;
import via.driver.ui.TaskActionController;

/**
 * A ViewHolder for recycling NextShiftTaskBinding
 */
public final class WaitTaskViewHolder extends TaskViewHolder<WaitTask> {

    private final NextShiftTaskBinding binding;

    public WaitTaskViewHolder(NextShiftTaskBinding binding, TaskActionController taskController) {
        super(binding.getRoot(), taskController);
        this.binding = binding;
    }

    @Override
    public void bind(WaitTask task) {
        ShiftProvider provider = task.getProvider();
        // With no provider, the count and name from the previously bound task stay on the recycled
        // binding.
        if (provider != null) {
            binding.setTaskCount(provider.getTaskCount());
            binding.setTaskName(provider.getTaskName());
        }
    }

    public static final WaitTaskViewHolder create(ViewGroup parent, TaskActionController taskController) {
        return Companion.create(parent, taskController);
    }

    /**
     * Companion-style factory: a private constructor and a single shared instance named Companion.
     */
    public static final class Factory {
        private Factory() {
        }

        public final WaitTaskViewHolder create(ViewGroup parent, TaskActionController taskController) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            NextShiftTaskBinding binding = NextShiftTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new WaitTaskViewHolder(binding, taskController);
        }

    }

    public static final Factory Companion = new Factory();
}
