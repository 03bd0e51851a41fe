/*
 * Abstract data-binding class for a layout that exposes one text view and declares no bound
 * variables; subclasses supply the root and the view.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SimpleTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView textView;

    protected SimpleTextBinding(Object bindingComponent, View root, int localFieldCount
        , TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
}
