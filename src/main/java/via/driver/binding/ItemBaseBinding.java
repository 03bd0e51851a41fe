/*
 * Abstract ViewDataBinding for a layout with an action view and a title TextView; the constructor
 * hands the binding component, root and field count to the superclass and keeps both views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ItemBaseBinding extends ViewDataBinding {

    @NonNull
    public final View actionView;
    @NonNull
    public final TextView titleText;

    protected ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View actionView, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.titleText = titleText;
    }
}
