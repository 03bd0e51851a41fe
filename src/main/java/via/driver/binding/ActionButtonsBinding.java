/*
 * Abstract data binding for a layout with a primary and a secondary action view, holding both as
 * final references fixed once the binding is constructed.
 */
package via.driver.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ActionButtonsBinding extends ViewDataBinding {

	// DATA
	public final View primaryAction;
	public final View secondaryAction;

	// INIT
	protected ActionButtonsBinding(Object obj, View view, int i, View view2, View view3, Button button, Button button2, TextView textView) {
        super(obj, view, i);
        this.primaryAction = view2;
        this.secondaryAction = view3;
    }
}
