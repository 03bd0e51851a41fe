/*
 * Keeps references to a list row's icon, badge icon, title and subtitle views. It also holds
 * protected MenuViewModel and ListMenuItem fields, which have no setters or getters here, so only
 * a subclass can assign them.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.menu.ListMenuItem;
import via.driver.menu.MenuViewModel;

public abstract class ImageTextBinding2 extends ViewDataBinding {
  public final ImageView iconView;

  public final ImageView badgeIcon;

  public final TextView titleText;

  public final TextView subtitleText;

  protected MenuViewModel itemModel;

  protected ListMenuItem itemPresenter;

  protected ImageTextBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, ImageView badgeIcon,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.badgeIcon = badgeIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
