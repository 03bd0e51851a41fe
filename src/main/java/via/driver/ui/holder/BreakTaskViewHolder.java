/*
 * Shows a break task as a list row. bind converts the break duration from seconds to whole minutes
 * and pushes it into the data binding, together with three flags held on the holder. It also wires
 * a row click that ends the break through the task action controller. The flags are changed only
 * through their setters and reach the views on the next bind, so callers set them before binding.
 * Rows are built through create, which inflates the layout for the parent without attaching it.
 */
package via.driver.ui.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import via.driver.binding.BreakTaskBinding;
import via.driver.model.task.BreakTask;
import via.driver.ui.TaskActionController;

/**
 * Simple ViewHolder for representing a Break Task in a TaskList.
 */
public final class BreakTaskViewHolder extends TaskViewHolder<BreakTask> {
  
  /** The binding that provides the access to the views. */
  private final BreakTaskBinding binding;
  
  /** The task action controller used to receive action events from the UI. */
  private final TaskActionController taskController;
  
  /**
   * These flags persist across binds. Each setter only stores the value, and nothing is redrawn
   * until bind runs again.
   */
  private boolean pendingAction;
  private boolean shouldCharge;
  private boolean goActive;
  
  public BreakTaskViewHolder(final BreakTaskBinding   binding,
                             final TaskActionController taskController) {
    super(binding.getRoot(), taskController);
    
    this.binding        = binding;
    this.taskController = taskController;
  }
  
  /**
   * Setup the view holder based on the given breakTask.
   *
   * @param breakTask The BreakTask to display.
   */
  @Override
  public void bind(final BreakTask breakTask) {
    BreakTaskBinding binding = this.binding;
    
    binding.setBusy(breakTask.isActionable());
    // TimeUnit truncates, so 150 seconds shows as "2" and 59 seconds as "0". The long cast drops
    // any fraction of a second before that.
    binding.setTitle(String.valueOf(TimeUnit.SECONDS.toMinutes((long) breakTask.getBreakDurationTs())));
    binding.setEnabled(pendingAction);
    binding.setChecked(goActive);
    binding.setSelected(shouldCharge);
    // A new listener on each bind captures the task just bound, so a recycled row ends its current
    // break rather than an earlier one.
    binding.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public final void onClick(final View it) {
            getTaskController().endBreak(breakTask);
          }
        });
    // Applies the pending binding values now instead of on the next frame, so the row is already
    // correct when the list lays it out.
    binding.executePendingBindings();
  }

  public TaskActionController getTaskController() {
    return taskController;
  }

  public static final BreakTaskViewHolder.Companion factory = new Companion();

  public final void setPendingAction(boolean pendingAction) {
        this.pendingAction = pendingAction;
  }

  public final void setShouldCharge(boolean shouldCharge) {
        this.shouldCharge = shouldCharge;
  }

  public final void setGoActive(boolean goActive) {
    this.goActive = goActive;
  }
  
  public static final class Companion {
    
    public final BreakTaskViewHolder createView(final ViewGroup parent, final TaskActionController taskController) {
      // attachToRoot is false because the RecyclerView adds the row itself.
      BreakTaskBinding binding = BreakTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

      return new BreakTaskViewHolder(binding, taskController);
    }
    
    private Companion() {
    }
  }

  public static BreakTaskViewHolder create(ViewGroup parent, TaskActionController taskController) {
    return factory.createView(parent,  taskController);
  }
}
