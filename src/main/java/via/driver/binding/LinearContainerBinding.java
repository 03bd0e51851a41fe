/*
 * Binding for a layout whose single named view is a LinearLayout, exposed as a final field set
 * once in the constructor; it declares no bound variables.
 */
package via.driver.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected LinearContainerBinding(final Object bindingComponent,
      final View root, final int localFieldCount, final LinearLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
  }
}
