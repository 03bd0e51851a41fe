/*
 * Binds one rider row of the stopless-tasks screen by holding final references to the row's views,
 * among them a MotionLayout, plus two protected variables filled through abstract setters. A
 * caller first inflates the row with inflate, which returns the concrete binding for
 * R.layout.stopless_tasks_rider_row. It then hands a StoplessTasksListeners and a TaskDataItem to
 * the setters.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.stoplessTasks.StoplessTaskItem.TaskDataItem;
import via.driver.v2.stoplessTasks.StoplessTasksListeners;
import via.viavan.driver.R;

public abstract class StoplessTasksRiderRowBinding extends ViewDataBinding {
  protected StoplessTasksListeners riderTask;

  protected TaskDataItem rider;

  public final ImageView icon;

  public final View separator;

  public final TextView title;

  public final ImageView arrow;

  public final TextView subtitle;

  public final TextView time;

  public final ConstraintLayout container;

  public final MotionLayout swipeLayout;

  public final View statusDot;

  public final TextView phoneLabel;

  public final TextView notesText;

  protected StoplessTasksRiderRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, View separator, TextView title, Barrier titleBarrier,
      Barrier subtitleBarrier, ImageView arrow, ConstraintLayout bottomRightStatusLayout,
      TextView subtitle, TextView time, ConstraintLayout container, MotionLayout swipeLayout,
      View statusDot, TextView phoneLabel, TextView notesText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.separator = separator;
    this.title = title;
    this.arrow = arrow;
    this.subtitle = subtitle;
    this.time = time;
    this.container = container;
    this.swipeLayout = swipeLayout;
    this.statusDot = statusDot;
    this.phoneLabel = phoneLabel;
    this.notesText = notesText;
  }

  /**
   * Takes the listener object; how it reaches the views is left to a concrete subclass.
   */
  public abstract void setRiderData(StoplessTasksListeners riderTask);

  /**
   * Takes the task item for this row; a concrete subclass supplies the update.
   */
  public abstract void setRiderActions(TaskDataItem rider);

  /**
   * Uses the app-wide default binding component. When attachToRoot is false, the returned root is
   * not yet in any parent, so the caller has to add it.
   */
  public static StoplessTasksRiderRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoplessTasksRiderRowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast assumes the layout resolves to this binding type; if it does not, Java throws
    // ClassCastException.
    return (StoplessTasksRiderRowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.stopless_tasks_rider_row, root, attachToRoot, component);
  }
}
