/*
 * Abstract data-binding holder that exposes one TextView from its bound view through headerText.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemTextBinding extends ViewDataBinding {
    public final TextView headerText;

    /**
     * Hands obj, view and i unchanged to ViewDataBinding before storing the TextView.
     */
    protected ItemTextBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.headerText = textView;
    }
}
