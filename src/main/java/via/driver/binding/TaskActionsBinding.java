/*
 * Exposes the views of a task row, namely an action button, primary and secondary text and a
 * divider inside a ConstraintLayout. It also holds the click listeners and break-task data bound
 * into that row. The constructor forwards its first three arguments to ViewDataBinding and stores
 * the views. setTask and setStop are left for a subclass to implement.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public abstract class TaskActionsBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * mTask holds click listeners rather than task data, and mStop holds a BreakTaskUiData. setTask
   * and setStop take those same types.
   */
  protected TaskClickListeners mTask;

  protected BreakTaskUiData mStop;

  protected TaskActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, TextView primaryText, TextView secondaryText, View divider,
      TextView title, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
    this.rootLayout = rootLayout;
  }

  public abstract void setTask(@Nullable TaskClickListeners task);

  public abstract void setStop(@Nullable BreakTaskUiData stop);
}
