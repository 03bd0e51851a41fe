/*
 * Declares a data-binding base class for a search list item with a title, icon, subtitle and arrow
 * icon. It holds two variables typed from LineSelectionViewModel: the view model itself and one of
 * its nested SearchItem entries. Static inflate methods build an instance from the item_search
 * layout.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;
import via.driver.ui.fragment.auth.LineSelectionViewModel;

public abstract class SearchItemBinding extends ViewDataBinding {
  protected LineSelectionViewModel authHandler;

  /**
   * Despite its name, this holds a single nested SearchItem of the view model, while authHandler
   * holds the whole view model.
   */
  protected LineSelectionViewModel.SearchItem authEvent;

  public final TextView title;

  public final ImageView icon;

  public final TextView subtitle;

  public final ImageView arrowIcon;

  protected SearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, ImageView icon, TextView subtitle, ImageView arrowIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.icon = icon;
    this.subtitle = subtitle;
    this.arrowIcon = arrowIcon;
  }

  /**
   * This overload delegates to the four-argument inflate using DataBindingUtil's default binding
   * component, so callers need not supply one.
   */
  public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Although deprecated, this is the path the three-argument overload uses. It inflates
   * R.layout.item_search through inflateInternal and casts the result, so a layout that bound to
   * another class would throw ClassCastException.
   */
  @Deprecated
  public static SearchItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object component) {
    return (SearchItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_search, parent,
        attachToParent, component);
  }

  public abstract void setAuthEvent(LineSelectionViewModel.SearchItem authEvent);

  public abstract void setAuthHandler(LineSelectionViewModel authHandler);
}
