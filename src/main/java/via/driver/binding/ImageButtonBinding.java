/*
 * Holds references to an image button, a plain button and two image views from one layout,
 * assigned once in the constructor and exposed as final fields.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageButtonBinding extends ViewDataBinding {

  public final ImageButton imageButton;

  public final Button button;

  public final ImageView icon;

  public final ImageView secondaryIcon;

  protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               ImageButton imageButton, Button button, ImageView icon,
                               ImageView secondaryIcon) {
    // The base class is initialised before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.button = button;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
  }
}
