/*
 * Gives a bound layout typed access to its button, card, list and title views and to a nested
 * binding, and carries the state and flags the layout reads. The constructor fixes the view
 * references. The abstract setters let a subclass feed in the expansion state, the presenter and
 * each boolean flag.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.model.route.StopPoint;
import via.driver.ui.RouteStopCardPresenter;

public abstract class StopPointBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton expandButton;

  /**
   * A nested binding rather than a view, so the views inside it are reached through this object's
   * own fields.
   */
  @NonNull
  public final StopPointCollapsedBinding riderIcon;

  @NonNull
  public final CardView actionButton;

  @NonNull
  public final RecyclerView indicationsList;

  @NonNull
  public final TextView titleText;

  protected StopPoint.ExpansionState mExpansionState;

  /**
   * This and every boolean field below default to false until the matching setter is called.
   */
  protected boolean mIsCollapsed;

  protected RouteStopCardPresenter mViewModel;

  protected boolean mHasAlert;

  protected boolean mIsNoShow;

  protected boolean mIsPickedUp;

  protected boolean mNoShowEnabled;

  protected boolean mIsSelected;

  protected boolean mIsHighlighted;

  protected boolean mCancelEnabled;

  protected boolean mIsEnabled;

  protected StopPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton expandButton, StopPointCollapsedBinding riderIcon, CardView actionButton,
      RecyclerView indicationsList, TextView titleText) {
    // The superclass must be initialised before the fields are set; the count passed tells it how
    // many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandButton = expandButton;
    this.riderIcon = riderIcon;
    this.actionButton = actionButton;
    this.indicationsList = indicationsList;
    this.titleText = titleText;
  }

  public abstract void setExpansionState(@Nullable StopPoint.ExpansionState expansionState);

  public abstract void setCollapsed(boolean collapsed);

  /**
   * Null is allowed, so the layout may be bound with no presenter at all.
   */
  public abstract void setViewModel(@Nullable RouteStopCardPresenter viewModel);

  public abstract void setAlert(boolean alert);

  public abstract void setNoShow(boolean noShow);

  public abstract void setPickedUp(boolean pickedUp);

  public abstract void setNoShowEnabled(boolean noShowEnabled);

  public abstract void setSelected(boolean selected);

  public abstract void setHighlighted(boolean highlighted);

  public abstract void setCancelEnabled(boolean cancelEnabled);

  public abstract void setEnabled(boolean enabled);

  public abstract void setIsCurrent(boolean isCurrent);

  public abstract void setVisible(boolean visible);
}
