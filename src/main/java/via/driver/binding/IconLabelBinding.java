/*
 * Base binding for an icon beside a label, with one expanded flag set through an abstract setter
 * that a concrete subclass implements. The constructor keeps both views as final fields.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
   public final ImageView icon;
   public final TextView label;
   protected boolean expanded;

   protected IconLabelBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon, TextView label) {
      super(bindingComponent, root, localFieldCount);
      this.icon = icon;
      this.label = label;
   }

   public abstract void setExpanded(boolean expanded);
}
