package via.driver.ui.holder;

import android.view.View;

import via.driver.binding.ButtonIconBinding;
import via.driver.general.ViaAppContext;
import via.driver.model.task.WaitTask;
import via.driver.ui.TaskActionController;

/**
 * Card for a wait task. Its button asks the controller to go now from the terminal.
 */
public class WaitTaskViewHolder extends TaskViewHolder<WaitTask> {

    private ButtonIconBinding binding;

    public WaitTaskViewHolder(ButtonIconBinding binding, TaskActionController controller) {
        super(binding.getRoot(), controller);
        this.binding = binding;
    }

    private void onCardClicked(WaitTask task, View v) {
        controller.goNowFromTerminal(task);
    }

    @Override
    public void bind(WaitTask noShowTask) {

        binding.setHighlighted(noShowTask.isPendingAction());
        binding.setActive(noShowTask.isGoActive());
        binding.setShowIcon(noShowTask.isActionable());
        binding.setShowLabel(noShowTask.isShouldCharge());
        // The loading flag follows the app-wide shift plan setting, not the task.
        binding.setLoading(ViaAppContext.getAppSettings().isShiftPlanEnabled());

        binding.button.setOnClickListener(v -> onCardClicked(noShowTask, v));
    }

}
