/*
 * Binding base for one row of the switch service list, with an icon, a name text, a CityUiData
 * slot and a SwitchServiceItemListener slot, each filled through an abstract setter. Both static
 * inflate methods inflate switch_service_list_item. The three-argument form passes the default
 * binding component to the deprecated four-argument form.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.switchService.CityUiData;
import via.driver.switchService.SwitchServiceItemListener;
import via.viavan.driver.R;

public abstract class SwitchServiceItemBinding extends ViewDataBinding {

  public final ImageView iconView;

  public final TextView nameText;

  /**
   * Null until setListener is called, and likewise the city data until setCityData runs.
   */
  protected SwitchServiceItemListener mListener;

  protected CityUiData mCityData;

  protected SwitchServiceItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.nameText = nameText;
  }

  public abstract void setListener(SwitchServiceItemListener listener);

  public abstract void setCityData(CityUiData cityData);

  /**
   * root supplies the layout params for the inflated row. With attachToRoot true the row is also
   * added to root; with false the caller adds it later.
   */
  public static SwitchServiceItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchServiceItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<SwitchServiceItemBinding>inflateInternal(inflater, R.layout.switch_service_list_item, root, attachToRoot, component);
  }
}
