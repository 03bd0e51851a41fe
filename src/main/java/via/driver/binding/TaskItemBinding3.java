/*
 * Wraps a task row with a title, an icon, a ConstraintLayout container and a nested
 * StopListBinding exposed as taskStatus, and holds a SubServiceViewModel set through setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.tasks.SubServiceViewModel;

public abstract class TaskItemBinding3 extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout container;

  /**
   * The included layout is reached through this nested binding, so its views, and any model it
   * takes, are handled through taskStatus rather than through this binding's own setter.
   */
  @NonNull
  public final StopListBinding taskStatus;

  @Bindable
  protected SubServiceViewModel mViewModel;

  protected TaskItemBinding3(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText,
      ImageView iconImage, ConstraintLayout container, StopListBinding taskStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.container = container;
    this.taskStatus = taskStatus;
  }

  public abstract void setViewModel(@Nullable SubServiceViewModel viewModel);
}
