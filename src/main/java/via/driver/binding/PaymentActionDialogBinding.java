/*
 * Creates and describes the binding for a payment action dialog layout. The static inflate path
 * builds an instance from R.layout.payment_action_dialog and exposes its two icons, action button,
 * title and subtitle as final fields. The stop detail, rider task summary and payment data arrive
 * later through the abstract setters, which a subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.viewmodel.stops.PaymentData;
import via.driver.viewmodel.stops.RiderTaskActionData;
import via.driver.viewmodel.stops.StopPointDetailsViewModel;
import via.viavan.driver.R;

public abstract class PaymentActionDialogBinding extends ViewDataBinding {
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final MaterialButton actionButton;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * None of these three model fields is assigned here, so each reads null until a subclass sets
     * it.
     */
    protected StopPointDetailsViewModel stopsDetail;
    protected RiderTaskActionData stopsSummary;
    protected PaymentData stopsAction;

    protected PaymentActionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView leftIcon, ImageView rightIcon, MaterialButton actionButton, TextView titleText,
        TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Uses whatever default binding component DataBindingUtil has registered, which is null if
     * none was ever set, and forwards to inflateWithComponent.
     */
    public static PaymentActionDialogBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PaymentActionDialogBinding inflateWithComponent(LayoutInflater inflater,
        Object bindingComponent) {
        // A null parent with attachToParent false returns a detached view tree, so the caller must
        // place the root in a dialog or container itself; the cast throws ClassCastException if
        // the layout resolves to a different binding class.
        return (PaymentActionDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.payment_action_dialog, null, false, bindingComponent);
    }

    public abstract void setStopsDetail(StopPointDetailsViewModel stopsDetail);

    public abstract void setStopsSummary(RiderTaskActionData stopsSummary);

    public abstract void setStopsAction(PaymentData stopsAction);
}
