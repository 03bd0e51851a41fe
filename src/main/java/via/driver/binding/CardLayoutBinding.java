/*
 * Holds typed references to a card layout's views (a CardView with an icon, a content container
 * and five text views) and two boolean layout variables, highlighted and showBadge. A concrete
 * subclass must supply the three setters, and of the variables only showBadge can be read back,
 * through getShowBadge.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardLayoutBinding extends ViewDataBinding {
  public final CardView cardView;

  public final ImageView iconView;

  public final RelativeLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView valueText;

  public final TextView footerText;

  public final TextView badgeText;

  protected boolean highlighted;

  protected boolean showBadge;

  /**
   * Passes the binding component, root view and count of observed local fields to ViewDataBinding,
   * then stores each view argument in its matching field.
   */
  protected CardLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView iconView,
      RelativeLayout contentLayout, TextView titleText,
      TextView subtitleText, TextView valueText, TextView footerText,
      TextView badgeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.footerText = footerText;
    this.badgeText = badgeText;
  }

  public abstract void setHighlighted(boolean highlighted);

  public abstract void setShowBadge(boolean showBadge);

  /**
   * Unlike the other two setters, showIcon has no backing field here, so its value cannot be read
   * back through this class.
   */
  public abstract void setShowIcon(boolean showIcon);

  public boolean getShowBadge() {
    return this.showBadge;
  }
}
