/*
 * Declares the binding for a stop detail row. It holds many views covering the stop's name, icons,
 * badge, subtitle, duration, action buttons and footer, plus four nested bindings for included
 * layouts: stop info, header, timer and stopless list. Two variables feed it, a set of task click
 * listeners and the rider task's UI data; they arrive through the abstract setters and are kept in
 * protected fields for a concrete subclass. Views are final and assigned once in the constructor,
 * so a maintainer reaches them through these fields rather than by id lookups.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopTaskUiData;
import via.driver.v2.tasks.TaskClickListeners;

public abstract class StopDetailBinding extends ViewDataBinding {
  public final View topDivider;

  public final View bottomDivider;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final View stopBadge;

  public final TextView stopNameView;

  public final ImageView stopIcon;

  /**
   * Nested binding for an included layout; its own views and variables are reached through this
   * object, not through fields of this class.
   */
  public final AbstractTaskStopBinding stopInfoBinding;

  public final ImageView taskIcon;

  public final ConstraintLayout stopRoot;

  public final ImageView arrowIcon;

  public final RideStopsBinding headerBinding;

  public final View progressDivider;

  public final ImageView statusIcon;

  public final TaskStopBinding2 timerBinding;

  public final FrameLayout actionContainer;

  public final TextView actionLabel;

  public final StopListBinding stoplessBinding;

  public final TextView subtitleView;

  public final MotionLayout motionLayout;

  public final View divider;

  public final TextView durationView;

  public final FrameLayout footerContainer;

  public final TextView footerText;

  /**
   * Holds the click listeners passed to setTask; the row's data arrives separately through mStop.
   */
  protected TaskClickListeners mTask;

  protected StopTaskUiData.RiderTaskUiData mStop;

  protected StopDetailBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final View topDivider,
      final View bottomDivider, final Barrier actionBarrier,
      final MaterialButton primaryButton,
      final MaterialButton secondaryButton,
      final View stopBadge,
      final TextView stopNameView, final ImageView stopIcon,
      final AbstractTaskStopBinding stopInfoBinding, final ImageView taskIcon,
      final ConstraintLayout stopRoot, final ImageView arrowIcon,
      final RideStopsBinding headerBinding, final View progressDivider,
      final ImageView statusIcon, final TaskStopBinding2 timerBinding,
      final FrameLayout actionContainer,
      final TextView actionLabel, final StopListBinding stoplessBinding,
      final TextView subtitleView,
      final ConstraintLayout constraintLayout, final MotionLayout motionLayout,
      final View divider, final TextView durationView,
      final FrameLayout footerContainer,
      final TextView footerText) {
    // localFieldCount tells the base class how many observable variables it must track for
    // changes; the view fields are assigned only after that base setup.
    super(bindingComponent, root, localFieldCount);
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.stopBadge = stopBadge;
    this.stopNameView = stopNameView;
    this.stopIcon = stopIcon;
    this.stopInfoBinding = stopInfoBinding;
    this.taskIcon = taskIcon;
    this.stopRoot = stopRoot;
    this.arrowIcon = arrowIcon;
    this.headerBinding = headerBinding;
    this.progressDivider = progressDivider;
    this.statusIcon = statusIcon;
    this.timerBinding = timerBinding;
    this.actionContainer = actionContainer;
    this.actionLabel = actionLabel;
    this.stoplessBinding = stoplessBinding;
    this.subtitleView = subtitleView;
    this.motionLayout = motionLayout;
    this.divider = divider;
    this.durationView = durationView;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
  }

  public abstract void setTask(TaskClickListeners task);

  public abstract void setStop(StopTaskUiData.RiderTaskUiData stop);
}
