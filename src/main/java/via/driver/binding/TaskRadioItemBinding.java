/*
 * Base binding for a selectable payment method row with a title, a subtitle and a radio button.
 * Two abstract setters feed it a payment method chooser and the method's UI data.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.radiobutton.MaterialRadioButton;

import via.driver.v2.tasks.AvailablePaymentMethodUiData;
import via.driver.v2.tasks.PaymentMethodChooser;

public abstract class TaskRadioItemBinding extends ViewDataBinding {

    public abstract void setTaskOption(final PaymentMethodChooser chooser);

    public abstract void setTaskModel(final AvailablePaymentMethodUiData data);

    public final TextView titleText;
    public final MaterialRadioButton selectRadio;
    public final TextView subtitleText;

    /**
     * Both fields stay null until something assigns them, since no constructor argument sets them.
     */
    protected  PaymentMethodChooser taskOption;
    protected  AvailablePaymentMethodUiData taskModel;

    protected TaskRadioItemBinding(final Object o, final View view, final int n, final TextView titleText, final MaterialRadioButton selectRadio, final TextView subtitleText){
        super(o, view, n);
        this.titleText = titleText;
        this.selectRadio= selectRadio;
        this.subtitleText = subtitleText;
    }


}
