/*
 * Binding base for a layout with only a title text. Its constructor passes the root and field
 * count to ViewDataBinding and exposes no view field.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleOnlyBinding extends ViewDataBinding {

  protected TitleOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
