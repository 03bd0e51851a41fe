/*
 * Abstract ViewDataBinding base that only passes the component, root view and field count to the
 * superclass.
 */
package via.driver.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

   protected BaseViewBinding(Object dataBindingComponent, View root, int localFieldCount) {
      super(dataBindingComponent, root, localFieldCount);
   }
}
