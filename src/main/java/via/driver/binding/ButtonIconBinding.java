/*
 * Base binding for a button paired with an icon and a label, whose look is driven by five boolean
 * variables: active, highlighted, loading, showIcon and showLabel, each with an abstract setter
 * for a concrete subclass.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonIconBinding extends ViewDataBinding {
   public final MaterialButton button;
   public final ImageView icon;
   public final TextView label;
   /**
    * All five flags default to false until their setters run, so a new binding starts with every
    * state off.
    */
   protected boolean active;
   protected boolean highlighted;
   protected boolean loading;
   protected boolean showIcon;
   protected boolean showLabel;

   protected ButtonIconBinding(Object bindingComponent, View root, int localFieldCount, MaterialButton button, ImageView icon, TextView label) {
      super(bindingComponent, root, localFieldCount);
      this.button = button;
      this.icon = icon;
      this.label = label;
   }

   public abstract void setActive(boolean active);

   public abstract void setHighlighted(boolean highlighted);

   public abstract void setLoading(boolean loading);

   public abstract void setShowIcon(boolean showIcon);

   public abstract void setShowLabel(boolean showLabel);
}
