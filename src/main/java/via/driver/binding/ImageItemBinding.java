/*
 * Binding base for an item showing a capacity type icon. It holds an amount text, an icon image
 * and a nested IntValueBinding, with the icon data set through setIconData.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.util.ui.CapacityTypeIconUiData;

public abstract class ImageItemBinding extends ViewDataBinding {

  public final TextView amountText;

  public final ImageView iconView;

  /**
   * valueView is another binding, so the value's own views and variables are reached through it,
   * not through fields of this class.
   */
  public final IntValueBinding valueView;

  protected CapacityTypeIconUiData mIconData;

  protected ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView amountText, ImageView iconView, IntValueBinding valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountText = amountText;
    this.iconView = iconView;
    this.valueView = valueView;
  }

  public abstract void setIconData(CapacityTypeIconUiData iconData);
}
