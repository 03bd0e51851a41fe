/*
 * Base binding for one card in the call-support menu, bound to a SupportMenuCallbacks item and a
 * selected flag. Callers obtain an instance through inflate, which inflates the
 * view_support_call_support_menu layout and casts the result to this type.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;
import via.driver.ui.adapter.SupportMenuCallbacks;

public abstract class CallSupportMenuBinding extends ViewDataBinding {
   public final CardView cardView;
   protected SupportMenuCallbacks item;
   protected boolean selected;

   protected CallSupportMenuBinding(Object bindingComponent, View root, int localFieldCount, CardView cardView, ImageView icon, TextView label) {
      super(bindingComponent, root, localFieldCount);
      this.cardView = cardView;
   }

   @Deprecated
   public static CallSupportMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
      return (CallSupportMenuBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_support_call_support_menu, parent, attachToParent, bindingComponent);
   }

   /**
    * Uses DataBindingUtil's default component. When attachToParent is true the inflated root is
    * added to parent; otherwise parent only supplies layout parameters.
    */
   public static CallSupportMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
   }

   public abstract void setItem(SupportMenuCallbacks item);

   public abstract void setSelected(boolean selected);
}
