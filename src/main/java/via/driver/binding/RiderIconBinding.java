/*
 * Binding base for a single rider icon image, with the icon chosen by an int passed to setIconRes.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class RiderIconBinding extends ViewDataBinding {

  public final ImageView iconView;

  /**
   * Being an int, it is 0 until setIconRes is called.
   */
  protected int mIconRes;

  protected RiderIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
  }

  public abstract void setIconRes(int iconRes);
}
