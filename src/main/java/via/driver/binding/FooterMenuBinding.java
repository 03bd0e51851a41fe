/*
 * Binds a footer menu item layout to a FooterUiData and a MenuClickHandler, which are supplied
 * through the abstract setters. Callers get an instance from the static inflate methods, which
 * inflate footer_item_menu_design_v3 and return its binding. The view fields then point at the
 * title, subtitle, value, hint and divider views of that layout.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.menu2.FooterUiData;
import via.driver.menu2.MenuClickHandler;
import via.viavan.driver.R;

public abstract class FooterMenuBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  protected MenuClickHandler mPresenter;

  protected FooterUiData mMenu;

  protected FooterMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View dividerView, TextView subtitleText, TextView valueText,
      TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  public abstract void setPresenter(@Nullable MenuClickHandler presenter);

  public abstract void setMenu(@Nullable FooterUiData menu);

  @NonNull
  public static FooterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FooterMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated view is added to root. The cast
    // throws ClassCastException if the binding made for this layout is not a FooterMenuBinding.
    return ((FooterMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.footer_item_menu_design_v3, root
    , attachToRoot, component));
  }
}
