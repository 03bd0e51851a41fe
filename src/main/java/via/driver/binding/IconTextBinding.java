/*
 * Gives typed access to an icon ImageView and a label TextView inside an inflated layout; with no
 * bindable model, callers set the image and text on the two views directly.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }
}
