/*
 * Abstract data-binding base for a custom dialog; the constructor takes its icon, button and text
 * views but forwards only the component, root and field count.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CustomDialogBaseBinding extends ViewDataBinding  {

    protected CustomDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconImage, ImageView neutralButton, Button negativeButton, Button positiveButton, TextView titleText, TextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
