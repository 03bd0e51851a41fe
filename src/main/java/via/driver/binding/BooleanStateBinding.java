/*
 * Abstract data-binding holder that keeps references to an image, a container layout and a label
 * from one inflated layout. Concrete subclasses implement setEnabled, which stores the variable in
 * mEnabled and updates those views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BooleanStateBinding extends ViewDataBinding {
  public final ImageView image;

  public final LinearLayout container;

  public final TextView label;

  /**
   * Nullable Boolean, so besides true and false a subclass must also handle the unset state.
   */
  protected Boolean mEnabled;

  protected BooleanStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, LinearLayout container, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.label = label;
  }

  public abstract void setEnabled(Boolean enabled);
}
