/*
 * Declares a data-binding base class for a ride row. Its constructor receives each view and each
 * included-layout binding once and stores it in a final public field. Layout variables change only
 * through abstract setters that a subclass implements. Several setters, such as setIsWarning,
 * setRideClass, setIsEnabled, setShowCallButton and setActionBackground, have no matching field in
 * this class, so none of their values can be read back here.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.model.route.RideClass;
import via.driver.ui.view.SwipeRevealLayout;

/**
 * Base binding for a ride details row. The boolean and int variables start as false and 0 until
 * their setters run. Only isFlag, isHighlighted, isExpanded and isSelected have getters here.
 */
public abstract class RideDetailsBinding2 extends ViewDataBinding {
  protected boolean isFlag;

  /**
   * This is separate from isFlag: it has its own setter, setIsFlagB, and no getter, so changing
   * one leaves the other untouched.
   */
  protected boolean isFlagB;

  protected boolean isActive;

  protected boolean isPinned;

  protected boolean isHighlighted;

  protected boolean isLoading;

  protected boolean isFocused;

  /**
   * This is the only int variable with a backing field here, while setActionBackground also takes
   * an int but has no field to hold it.
   */
  protected int rideCount;

  protected boolean isExpanded;

  protected boolean isSelected;

  /**
   * stopPointDetails, filterOptions, toolbar (the ride indications list) and riderIcon hold
   * bindings of included layouts.
   */
  public final StopPointDetailsBinding2 stopPointDetails;

  public final RelativeLayout rootLayout;

  public final ImageView chevron;

  public final ImageView pinIcon;

  public final ImageView warningIcon;

  public final ImageView statusIcon;

  public final View divider;

  public final View highlight;

  public final View overlay;

  public final ProgressBar progressBar;

  public final RelativeLayout contentLayout;

  public final RelativeLayout actionLayout;

  public final LinearLayout headerLayout;

  public final RelativeLayout footerLayout;

  public final View separator;

  public final FilterOptionsBinding filterOptions;

  public final SwipeRevealLayout swipeLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final UntouchableListBinding toolbar;

  public final RiderIconBinding riderIcon;

  /**
   * The constructor parameter stopPoint is stored as stopPointDetails, and every other parameter
   * keeps its field's name. The rootLayout argument is a RelativeLayout held separately from the
   * root View that goes to super.
   */
  protected RideDetailsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      StopPointDetailsBinding2 stopPoint, RelativeLayout rootLayout, ImageView chevron,
      ImageView pinIcon, ImageView warningIcon, ImageView statusIcon, View divider, View highlight,
      View overlay, ProgressBar progressBar, RelativeLayout contentLayout,
      RelativeLayout actionLayout, LinearLayout headerLayout, RelativeLayout footerLayout,
      View separator, FilterOptionsBinding filterOptions, SwipeRevealLayout swipeLayout,
      TextView titleText, TextView subtitleText, UntouchableListBinding toolbar, RiderIconBinding riderIcon) {
    // Java requires the super call first, so the ViewDataBinding base is set up with the
    // component, root and local field count before any final view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.stopPointDetails = stopPoint;
    this.rootLayout = rootLayout;
    this.chevron = chevron;
    this.pinIcon = pinIcon;
    this.warningIcon = warningIcon;
    this.statusIcon = statusIcon;
    this.divider = divider;
    this.highlight = highlight;
    this.overlay = overlay;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.separator = separator;
    this.filterOptions = filterOptions;
    this.swipeLayout = swipeLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.riderIcon = riderIcon;
  }

  /**
   * Each getter only returns its protected field, so it yields whatever value that field holds
   * now, or false if nothing has assigned it.
   */
  public boolean getIsHighlighted() {
    return isHighlighted;
  }

  public boolean getIsFlag() {
    return isFlag;
  }

  public boolean getIsExpanded() {
    return isExpanded;
  }

  public boolean getIsSelected() {
    return isSelected;
  }

  public abstract void setIsFlag(boolean isFlag);

  public abstract void setIsFlagB(boolean isFlagB);

  public abstract void setIsActive(boolean isActive);

  public abstract void setIsPinned(boolean isPinned);

  public abstract void setIsHighlighted(boolean isHighlighted);

  public abstract void setIsLoading(boolean isLoading);

  public abstract void setIsFocused(boolean isFocused);

  public abstract void setIsExpanded(boolean isExpanded);

  public abstract void setIsSelected(boolean isSelected);

  /**
   * No field in this class backs setIsWarning, even though a warningIcon view exists, so this base
   * offers no way to read the warning state.
   */
  public abstract void setIsWarning(boolean isWarning);

  /**
   * This takes a RideClass object rather than a flag, and like several setters below, it stores
   * nothing in this class.
   */
  public abstract void setRideClass(RideClass rideClass);

  public abstract void setRideCount(int rideCount);

  public abstract void setIsEnabled(boolean isEnabled);

  public abstract void setIsCallEnabled(boolean isCallEnabled);

  public abstract void setShowCallButton(boolean showCallButton);

  public abstract void setIsActionable(boolean isActionable);

  public abstract void setIsPendingAction(boolean isPendingAction);

  public abstract void setIsResolved(boolean isResolved);

  /**
   * This is an int variable, unlike the boolean setters around it, and it has no field or getter
   * in this base.
   */
  public abstract void setActionBackground(int actionBackground);

  public abstract void setWaitFinished(boolean waitFinished);

  public abstract void setIsSinglePassenger(boolean isSinglePassenger);
}
