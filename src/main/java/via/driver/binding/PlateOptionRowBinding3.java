/*
 * Binds a plate option row to a single text view and holds a bindable plate string whose setter a
 * concrete subclass must implement. The constructor only forwards the base arguments and stores
 * the view.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class PlateOptionRowBinding3 extends ViewDataBinding
{
    @NonNull
    public final TextView plateLabel;

    @Bindable
    protected String plateText;

    protected PlateOptionRowBinding3(Object _bindingComponent, View _root, int _localFieldCount, TextView plateLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.plateLabel = plateLabel;
    }

    public abstract void setPlateText(String plateText);
}
