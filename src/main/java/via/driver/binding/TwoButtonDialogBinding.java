/*
 * Base binding for a two-button dialog layout, whose constructor only passes the component, root
 * view and local field count on to ViewDataBinding.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoButtonDialogBinding extends ViewDataBinding {
   protected TwoButtonDialogBinding(Object bindingComponent, View root, int localFieldCount, Button positiveButton, Button negativeButton, TextView titleView, TextView messageView) {
      super(bindingComponent, root, localFieldCount);
   }
}
