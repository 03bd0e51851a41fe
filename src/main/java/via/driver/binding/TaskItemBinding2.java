/*
 * Abstract data-binding base for a task item layout. It exposes the title, subtitle, icon and root
 * ConstraintLayout views as final fields, each assigned once in the constructor. The item's
 * travel-reason UI data is bound afterwards through setViewModel.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.tasks.TaskInfoTravelReasonItemUiData;

public abstract class TaskItemBinding2 extends ViewDataBinding {
  public final TextView titleView;

  public final ImageView iconView;

  public final ConstraintLayout rootLayout;

  public final TextView subtitleView;

  /**
   * Holds the travel-reason item data bound to this row; it is protected so subclasses can read
   * and assign it.
   */
  protected TaskInfoTravelReasonItemUiData viewModel;

  protected TaskItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, ImageView iconView, ConstraintLayout rootLayout, TextView subtitleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.iconView = iconView;
    this.rootLayout = rootLayout;
    this.subtitleView = subtitleView;
  }

  /**
   * Abstract, so each concrete binding defines how the supplied item data is applied to the views.
   */
  public abstract void setViewModel(TaskInfoTravelReasonItemUiData viewModel);
}
