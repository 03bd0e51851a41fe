/*
 * Binds the bus-route input screen to two view models: a ShiftViewModel passed in as the driver
 * handler, and a LineSelectionViewModel for the route choice. Callers inflate the layout
 * unattached and set both models. They then reach the input field, submit and cancel buttons,
 * progress bar and message text through the public fields. The input field is itself a nested
 * StartShiftV2BackgroundAndTitlesBinding for an included layout, so its views are reached through
 * that object.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.viavan.driver.R;

public abstract class FragmentBusRouteInputBinding extends ViewDataBinding {
    public static FragmentBusRouteInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentBusRouteInputBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The null parent and false attach flag return a detached root, which a fragment can
        // return from onCreateView so the framework attaches it.
        return (FragmentBusRouteInputBinding)inflateInternal(inflater, R.layout.fragment_bus_route_input_v2, null, false, bindingComponent);
    }

    /**
     * Takes the shift view model under the name driverHandler, while the protected field that
     * stores it is named handler.
     */
    public abstract void setDriverHandler(via.driver.v2.shift.ShiftViewModel driverHandler);

    public abstract void setBusRoute(via.driver.v2.busroute.LineSelectionViewModel busRoute);

    protected FragmentBusRouteInputBinding(Object bindingComponent, View view, int localFieldCount,
                                           ImageView logo, StartShiftV2BackgroundAndTitlesBinding inputField, MaterialButton submitButton,
                                           TextView titleText, ConstraintLayout contentLayout, MaterialButton cancelButton,
                                           ImageView iconView, ProgressBar progressBar, TextView messageText) {
        super(bindingComponent, view, localFieldCount);
        this.logo = logo;
        this.inputField = inputField;
        this.submitButton = submitButton;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.cancelButton = cancelButton;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }
    public final ImageView logo;
    /**
     * This is a child binding for an included layout, so the views inside it are reached as
     * inputField's own fields rather than directly on this binding.
     */
    public final StartShiftV2BackgroundAndTitlesBinding inputField;
    public final MaterialButton submitButton;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final MaterialButton cancelButton;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final TextView messageText;
    /**
     * This is protected storage for the two setter values, read by the implementing subclass when
     * it rebinds.
     */
    protected via.driver.v2.shift.ShiftViewModel handler;
    protected via.driver.v2.busroute.LineSelectionViewModel busRoute;
}
