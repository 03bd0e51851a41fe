/*
 * Binding holder for a layout whose only exposed view is one TextView, stored in labelText when
 * constructed.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {
    public final TextView labelText;

    protected SingleTextBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.labelText = textView;
    }
}
