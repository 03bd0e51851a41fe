/*
 * Binds a WaitTask into one of two layouts chosen by the constructor: exactly one of binding and
 * buttonBinding is non-null, and bind branches on which. The button card sets highlight, active,
 * icon, label and loading flags, and its button asks the controller to go now from the terminal.
 * The next-shift card shows the provider's icon resource id as its task count and the provider's
 * task name. create and Factory always inflate the next-shift layout, so the button card is built
 * only through its own constructor.
 */
package via.driver.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import via.driver.binding.ButtonIconBinding;
import via.driver.binding.NextShiftTaskBinding;
import via.driver.general.config.CityFeatureToggles;
import via.driver.map.viewmodel.ShiftProvider;
import via.driver.model.task.WaitTask;
import via.driver.ui.TaskActionController;

/**
 * A ViewHolder for recycling NextShiftTaskBinding (next-shift wait task) or ButtonIconBinding (wait
 * task card, whose button asks the controller to go now from the terminal).
 */
public final class WaitTaskViewHolder extends TaskViewHolder<WaitTask> {

    private final NextShiftTaskBinding binding;
    private final ButtonIconBinding buttonBinding;

    public WaitTaskViewHolder(NextShiftTaskBinding binding, TaskActionController taskController) {
        super(binding.getRoot(), taskController);
        this.binding = binding;
        this.buttonBinding = null;
    }

    public WaitTaskViewHolder(ButtonIconBinding binding, TaskActionController controller) {
        super(binding.getRoot(), controller);
        this.binding = null;
        this.buttonBinding = binding;
    }

    private void onCardClicked(WaitTask task, View v) {
        controller.goNowFromTerminal(task);
    }

    @Override
    public void bind(WaitTask task) {
        if (buttonBinding != null) {
            buttonBinding.setHighlighted(task.isPendingAction());
            buttonBinding.setActive(task.isGoActive());
            buttonBinding.setShowIcon(task.isActionable());
            buttonBinding.setShowLabel(task.isShouldCharge());
            // The loading flag follows the city shift-plan toggle, not the task.
            buttonBinding.setLoading(CityFeatureToggles.isShiftPlanEnabled());

            buttonBinding.button.setOnClickListener(v -> onCardClicked(task, v));
            // Returns early because the next-shift binding is null for this kind of holder.
            return;
        }
        ShiftProvider provider = task.getProvider();
        // With no provider, the count and name are cleared on the recycled binding.
        if (provider != null) {
            binding.setTaskCount(provider.getIconResId());
            binding.setTaskName(provider.getTaskName());
        } else {
            binding.setTaskCount(0);
            binding.setTaskName(null);
        }
    }

    public static final WaitTaskViewHolder create(ViewGroup parent, TaskActionController taskController) {
        return Companion.create(parent, taskController);
    }

    public static final class Factory {
        private Factory() {
        }

        public final WaitTaskViewHolder create(ViewGroup parent, TaskActionController taskController) {
            NextShiftTaskBinding binding = NextShiftTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new WaitTaskViewHolder(binding, taskController);
        }

    }

    /**
     * Shared factory instance; the static create delegates to it.
     */
    public static final Factory Companion = new Factory();
}
