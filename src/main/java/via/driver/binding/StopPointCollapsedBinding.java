package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;

/**
 * Collapsed stop card binding. Its views are final and set once in the constructor. All display
 * state arrives through the abstract setters.
 */
public abstract class StopPointCollapsedBinding extends ViewDataBinding {

  public final MaterialButton actionButton;

  public final View divider;

  public final FrameLayout container;

  public final ImageView iconView;

  public final TextView etaText;

  public final TextView stopNameText;

  public final TextView addressText;

  public final TextView taskCountText;

  public final TextView stopNumberText;

  protected boolean mExpanded;

  protected boolean mShowEta;

  protected boolean mShowScheduled;

  protected boolean mShowTasks;

  protected boolean mNavigable;

  protected RouteStopCardPresenter mPresenter;

  protected boolean mBreakLabelVisible;

  protected boolean mOverdue;

  protected boolean mTerminal;

  /**
   * Holds a separate expansion state alongside the plain mExpanded flag; it is null until
   * assigned.
   */
  protected StopPoint.ExpansionState mExpansionState;

  protected StopPointCollapsedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, View divider, FrameLayout container, ImageView iconView,
      TextView etaText, TextView stopNameText, TextView addressText, TextView taskCountText,
      TextView stopNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.divider = divider;
    this.container = container;
    this.iconView = iconView;
    this.etaText = etaText;
    this.stopNameText = stopNameText;
    this.addressText = addressText;
    this.taskCountText = taskCountText;
    this.stopNumberText = stopNumberText;
  }

  public abstract void setExpanded(boolean expanded);

  public abstract void setShowEta(boolean showEta);

  public abstract void setShowScheduled(boolean showScheduled);

  public abstract void setShowTasks(boolean showTasks);

  public abstract void setNavigable(boolean navigable);

  public abstract void setPresenter(RouteStopCardPresenter presenter);

  public abstract void setBreakLabelVisible(boolean breakLabelVisible);

  public abstract void setOverdue(boolean overdue);

  public abstract void setTerminal(boolean terminal);

  /**
   * setEtaOnly has no backing field in this class, unlike the other setters.
   */
  public abstract void setEtaOnly(boolean etaOnly);

  public abstract void setExpansionState(StopPoint.ExpansionState expansionState);
}
