package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import via.driver.v2.tasks.EditRideViewModel;
import via.viavan.driver.R;

/**
 * DataBinding for the {@code fragment_edit_ride} layout.
 */
public abstract class RideEditBinding extends ViewDataBinding {

    //region Fields
    // variables
    protected EditRideViewModel viewModel;

    public final TextView pickupLabel;

    public final View divider;

    public final TextView rideStatusText;

    public final RecyclerView ridesList;

    public final TextView detailsText;

    public final TextView footerText;

    public final MaterialButton saveButton;

    //endregion

    /**
     * Constructor for the class
     *
     * @param bindingComponent The component containing the binding adapters
     * @param root             The root view that the binding is attached to
     * @param localFieldCount  The local layout field count
     * @param pickupLabel      View reference for the layout
     * @param divider          View reference for the layout
     * @param rideStatusText   View reference for the layout
     * @param ridesList        View reference for the layout
     * @param detailsText      View reference for the layout
     * @param footerText       View reference for the layout
     * @param saveButton       View reference for the layout
     */
    protected RideEditBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView pickupLabel,
                              View divider,
                              TextView rideStatusText,
                              RecyclerView ridesList,
                              TextView detailsText,
                              TextView footerText,
                              MaterialButton saveButton) {

        // localFieldCount sets how many observable slots the concrete subclass can register.
        super(bindingComponent, root, localFieldCount);
        // Views are assigned once here; being final, they stay tied to this inflated layout.
        this.pickupLabel     = pickupLabel;
        this.divider         = divider;
        this.rideStatusText  = rideStatusText;
        this.ridesList       = ridesList;
        this.detailsText     = detailsText;
        this.footerText      = footerText;
        this.saveButton      = saveButton;
    }

    /**
     * Inflate the view binding for {@link RideEditBinding}
     *
     * @param inflater LayoutInflater to inflate the layout
     * @return RideEditBinding
     */
    public static RideEditBinding inflate(LayoutInflater inflater) {
        // Uses the component last given to DataBindingUtil.setDefaultComponent, so custom binding
        // adapters apply without passing one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param inflater         LayoutInflater to inflate the layout
     * @param bindingComponent Binding component to be used with this layout
     * @return RideEditBinding
     * @deprecated use {@link RideEditBinding#inflate(LayoutInflater)}
     */
    @Deprecated
    public static RideEditBinding inflate(LayoutInflater inflater,
                                                   Object bindingComponent) {

        // Inflated with no parent and not attached, so the caller must add getRoot() to a
        // container; the cast holds only if fragment_edit_ride generates a subclass of this type.
        return (RideEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_edit_ride, null, false, bindingComponent);
    }

    // region Public Functions
    public abstract void setViewModel(EditRideViewModel viewModel);
    //endregion
}
