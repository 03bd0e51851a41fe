/*
 * Binding base for a collapsed stop card. It holds nine view references: an action button, a
 * divider, a container, an icon and five texts. Eight boolean display flags, a
 * RouteStopCardPresenter and an expansion state are pushed in through abstract setters. Two
 * further boolean setters, setExtraState and setEtaOnly, have no backing field in this class.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;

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

  /**
   * Each of these eight flags is false until its setter runs.
   */
  protected boolean showTime;

  protected boolean etaShown;

  protected boolean breakVisible;

  protected boolean hasTasks;

  protected boolean timeDisplay;

  protected boolean planned;

  protected boolean scheduled;

  protected boolean cardVisible;

  /**
   * Null until setPresenter supplies a presenter.
   */
  protected RouteStopCardPresenter mPresenter;

  /**
   * Null until assigned.
   */
  protected StopPoint.ExpansionState mExpansionState;

  /**
   * The five TextView arguments come in a row, so their order must match the parameter list; for
   * example, swapping etaText and stopNameText would compile but show each value in the other's
   * view.
   */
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

  public abstract void setShowTime(boolean showTime);

  public abstract void setEtaShown(boolean etaShown);

  public abstract void setBreakVisible(boolean breakVisible);

  public abstract void setHasTasks(boolean hasTasks);

  public abstract void setTimeDisplay(boolean timeDisplay);

  public abstract void setPlanned(boolean planned);

  /**
   * No field backs this flag here, so its value is visible only to the subclass that implements
   * the setter.
   */
  public abstract void setExtraState(boolean extraState);

  public abstract void setScheduled(boolean scheduled);

  public abstract void setCardVisible(boolean cardVisible);

  public abstract void setPresenter(RouteStopCardPresenter presenter);

  /**
   * Like setExtraState, this flag has no field in this class.
   */
  public abstract void setEtaOnly(boolean etaOnly);

  public abstract void setExpansionState(StopPoint.ExpansionState expansionState);
}
