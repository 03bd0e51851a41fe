/*
 * Gives typed access to the avatar, name text, detail text and container views of one inflated
 * ride-info layout, each fixed once at construction.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RideInfoBinding extends ViewDataBinding {
  public final ImageView avatar;

  public final LinearLayout infoContainer;

  public final TextView nameText;

  public final TextView detailText;

  /**
   * Protected, so only a subclass builds it; the superclass takes the root and binding component
   * before the view fields are assigned.
   */
  protected RideInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, LinearLayout infoContainer, TextView nameText, TextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.infoContainer = infoContainer;
    this.nameText = nameText;
    this.detailText = detailText;
  }
}
