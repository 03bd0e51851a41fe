/*
 * Exposes the flex-offer screen's views (buttons, progress bars, containers, a sliding layout and
 * many text views) as public fields. It also declares the variables the layout reads: strings, a
 * count, an OfferBindingState, a position and many flags. Callers push state through the abstract
 * setters, which a concrete subclass must implement. Some of the flags can be read back through
 * getters that simply return the stored field. Nothing here inflates the layout, so an instance
 * can only come from that subclass.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.ui.fragment.FlexOfferFragment;
import via.driver.ui.view.SlidingRelativeLayout;

public abstract class FlexOfferFragmentBinding extends ViewDataBinding {
  public final MaterialButton primaryButton;

  public final Button secondaryButton;

  public final TextView timerText;

  public final ImageView iconImage;

  public final LinearLayout offerContainer;

  public final LinearLayout ratingContainer;

  public final LinearLayout progressContainer;

  public final ImageView closeIcon;

  public final ProgressBar progressBarOffer;

  public final ProgressBar progressBarRating;

  public final ProgressBar progressBarScan;

  public final RelativeLayout offerRoot;

  public final LinearLayout bottomBar;

  public final SlidingRelativeLayout slidingLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView pickupText;

  public final TextView dropoffText;

  public final TextView priceText;

  public final TextView etaText;

  public final TextView ratingText;

  public final TextView payText;

  public final TextView countText;

  public final TextView statusText;

  public final TextView hintText;

  public final TextView footerText;

  public final TextView actionText;

  /**
   * Nothing in this class writes the variable fields below, so they keep Java defaults until a
   * subclass sets them: the strings, count and offerState are null, every flag is false and
   * position is 0.
   */
  protected String title;

  protected String subtitle;

  protected String message;

  /**
   * count is a boxed Integer, so unlike the int position it can be null as well as a number.
   */
  protected Integer count;

  protected FlexOfferFragment.OfferBindingState offerState;

  protected boolean hasOffer;

  protected boolean offerSelected;

  protected boolean ratingEnabled;

  protected boolean scanEnabled;

  protected boolean progressVisible;

  protected boolean timerVisible;

  protected boolean actionEnabled;

  protected boolean checkedAll;

  protected int position;

  protected boolean expanded;

  protected boolean closing;

  protected boolean loadingOffers;

  protected boolean showingDetails;

  /**
   * status has a getter but no matching setter here, so getStatus returns false until a subclass
   * assigns the field.
   */
  protected boolean status;

  /**
   * Hands the binding component, root view and observed-field count to ViewDataBinding, then
   * copies view arguments into fields by position. The argument named progressContainer fills
   * ratingContainer, and the one named progressContainer2 fills progressContainer.
   */
  protected FlexOfferFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton primaryButton, Button secondaryButton,
      TextView timerText, ImageView iconImage, LinearLayout offerContainer,
      LinearLayout ratingContainer, LinearLayout progressContainer,
      LinearLayout progressContainer2, ImageView closeIcon,
      ProgressBar progressBarOffer, ProgressBar progressBarRating,
      ProgressBar progressBarScan, RelativeLayout offerRoot,
      RelativeLayout offerOverlay, LinearLayout bottomBar,
      SlidingRelativeLayout slidingLayout, TextView titleText,
      TextView subtitleText, TextView pickupText, TextView dropoffText,
      TextView priceText, TextView etaText, TextView ratingText,
      TextView payText, TextView spareText, TextView countText, TextView statusText,
      TextView hintText, TextView footerText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.timerText = timerText;
    this.iconImage = iconImage;
    this.offerContainer = offerContainer;
    this.ratingContainer = progressContainer;
    this.progressContainer = progressContainer2;
    this.closeIcon = closeIcon;
    this.progressBarOffer = progressBarOffer;
    this.progressBarRating = progressBarRating;
    this.progressBarScan = progressBarScan;
    this.offerRoot = offerRoot;
    this.bottomBar = bottomBar;
    this.slidingLayout = slidingLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.pickupText = pickupText;
    this.dropoffText = dropoffText;
    this.priceText = priceText;
    this.etaText = etaText;
    this.ratingText = ratingText;
    this.payText = payText;
    this.countText = countText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.footerText = footerText;
    this.actionText = actionText;
  }

  public abstract void setTitle(String title);

  public abstract void setSubtitle(String subtitle);

  public abstract void setMessage(String message);

  public abstract void setCount(Integer count);

  /**
   * Takes the nested OfferBindingState type from FlexOfferFragment, which ties this binding's
   * signature to that fragment class.
   */
  public abstract void setOfferState(FlexOfferFragment.OfferBindingState offerState);

  public abstract void setHasOffer(boolean hasOffer);

  public abstract void setOfferSelected(boolean offerSelected);

  public abstract void setRatingEnabled(boolean ratingEnabled);

  public abstract void setScanEnabled(boolean scanEnabled);

  public abstract void setProgressVisible(boolean progressVisible);

  public abstract void setTimerVisible(boolean timerVisible);

  public abstract void setActionEnabled(boolean actionEnabled);

  public abstract void setCheckedAll(boolean checkedAll);

  public abstract void setPosition(int position);

  public abstract void setExpanded(boolean expanded);

  public abstract void setClosing(boolean closing);

  public abstract void setLoadingOffers(boolean loadingOffers);

  /**
   * This is its own abstract setter, declared beside setLoadingOffers; only loadingOffers has a
   * field in this class, and nothing here links the two.
   */
  public abstract void setOffersLoading(boolean offersLoading);

  public abstract void setShowingDetails(boolean showingDetails);

  /**
   * Like setOffersLoading, setSelectionEnabled has no backing field or getter in this class.
   */
  public abstract void setSelectionEnabled(boolean selectionEnabled);

  /**
   * Getters exist only for hasOffer, offerSelected, ratingEnabled, scanEnabled, progressVisible,
   * checkedAll and status; the other variables, such as title or position, cannot be read back
   * through this class.
   */
  public boolean getHasOffer() {
    return this.hasOffer;
  }

  public boolean getOfferSelected() {
    return this.offerSelected;
  }

  public boolean getRatingEnabled() {
    return this.ratingEnabled;
  }

  public boolean getScanEnabled() {
    return this.scanEnabled;
  }

  public boolean getProgressVisible() {
    return this.progressVisible;
  }

  public boolean getCheckedAll() {
    return this.checkedAll;
  }

  public boolean getStatus() {
    return this.status;
  }
}
