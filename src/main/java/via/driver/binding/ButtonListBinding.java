/*
 * Exposes a button, title text, icon and recycler view from one inflated layout as final public
 * fields. They are set once in the constructor, so callers reach the views without looking them up
 * by id.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ButtonListBinding extends ViewDataBinding {

  public final Button button;

  public final TextView titleText;

  public final ImageView iconView;

  public final RecyclerView recyclerView;

  protected ButtonListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              Button button, TextView titleText, ImageView iconView,
                              RecyclerView recyclerView) {
    // Base binding state is set up first; the view references follow in parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.titleText = titleText;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
  }
}
