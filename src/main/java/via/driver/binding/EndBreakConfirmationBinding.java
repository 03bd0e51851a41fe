/*
 * Binds the end-break confirmation dialog layout to two inputs: the break task data and the stop
 * it belongs to. Each input is set through an abstract setter that a concrete subclass implements.
 * Callers inflate it, set both values and then wire up the cancel and confirm buttons, which are
 * kept as public fields.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.StopPointViewModel;
import via.driver.viewmodel.stops.StopTaskUiData;
import via.viavan.driver.R;

public abstract class EndBreakConfirmationBinding extends ViewDataBinding {
    public static EndBreakConfirmationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static EndBreakConfirmationBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent, so the dialog's root comes back detached and its layout params
        // are not applied until it is placed in a container.
        return (EndBreakConfirmationBinding)inflateInternal(inflater, R.layout.end_break_confirmation_dialog, null, false, bindingComponent);
    }

    public abstract void setBreakAction(StopTaskUiData.BreakTaskUiData breakAction);

    public abstract void setStopItem(StopPointViewModel stopItem);

    protected EndBreakConfirmationBinding(Object bindingComponent, View view, int localFieldCount,
                                          MaterialButton cancelButton, ImageView iconView, MaterialButton confirmButton,
                                          TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }
    public final MaterialButton cancelButton;
    public final MaterialButton confirmButton;
    /**
     * These fields hold the values passed to setBreakAction and setStopItem, and are protected so
     * the implementing subclass can store and read them.
     */
    protected StopTaskUiData.BreakTaskUiData breakAction;
    protected StopPointViewModel stopItem;
}
