/*
 * Gives typed access to the views of the rider-count layout and inflates that layout through
 * Android data binding. Callers inflate first, then pass a RiderCountViewModel through setVehicle,
 * which a concrete subclass implements.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.vehicle.RiderCountViewModel;
import via.viavan.driver.R;

public abstract class RiderCountBinding extends ViewDataBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * A nested binding for an included layout, not a plain view, so its own child views are
     * reached through it.
     */
    @NonNull
    public final VehicleInfoBinding includedBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Null until a subclass implementation assigns it.
     */
    protected RiderCountViewModel vehicle;

    protected RiderCountBinding(Object _bindingComponent, View _root, int _localFieldCount, View rootView, ImageView icon, TextView statusIndicator,
                                ConstraintLayout contentLayout, MaterialButton actionButton, VehicleInfoBinding includedBar,
                                TextView titleText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.includedBar = includedBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static RiderCountBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default binding component.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @SuppressWarnings("unchecked")
    @NonNull
    public static RiderCountBinding inflateWithComponent(@NonNull LayoutInflater inflater, Object bindingComponent
    ) {
        // A null parent with attachToRoot false returns a detached root view, so the caller must
        // add it to a view hierarchy itself.
        return (RiderCountBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_rider_count, null, false, bindingComponent
           );
    }

    /**
     * Declared nullable, so callers may pass null.
     */
    public abstract void setVehicle(@Nullable RiderCountViewModel vehicle);
}
