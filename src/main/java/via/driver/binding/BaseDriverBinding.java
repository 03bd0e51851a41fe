/*
 * Defines the shared shape of a data-binding class for one driver screen layout: public final
 * references to its views and to the bindings of its included sections, plus three view-model
 * variables. Concrete subclasses implement the setters, receive the view models through them and
 * push their data into these views. The constructor passes the root view and binding setup to
 * ViewDataBinding, then fixes every child reference once. Callers read the fields to reach views
 * directly and call the setters to attach or clear (with null) the models.
 */
package via.driver.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.stops.StudentsScanningViewModel;
import via.driver.viewmodel.stops.UpcomingStopsViewModel;
import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class BaseDriverBinding extends ViewDataBinding {

    /**
     * Protected so subclasses can store the value given to setStopItem; nothing in this class
     * assigns it, so it stays null until a subclass does.
     */
    protected StudentsScanningViewModel stopItem;

    protected RiderCountViewModel vehicle;

    protected UpcomingStopsViewModel stop;

    public final StopInfoBinding3 header;

    @NonNull
    public final BottomSheetScannerModel footer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final View overlay;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final StopItemBinding5 statusCard;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final VehicleFormBinding bottomBar;

    @NonNull
    public final WaitBreakLabelBinding errorView;

    protected BaseDriverBinding(
            Object bindingComponent,
            View view,
            int localFieldCount,
            StopInfoBinding3 header,
            BottomSheetScannerModel footer,
            TextView titleText,
            ConstraintLayout container,
            View divider,
            TextView subtitleText,
            ImageButton closeButton,
            View overlay,
            ImageView iconImage,
            TextView labelText,
            TextView valueText,
            StopItemBinding5 statusCard,
            Barrier barrier,
            FrameLayout contentFrame,
            TextView footerText,
            VehicleFormBinding bottomBar,
            WaitBreakLabelBinding errorView
    ) {
        // Java requires the super call first; localFieldCount tells ViewDataBinding how many
        // observable variables the layout tracks.
        super(bindingComponent, view, localFieldCount);
        // Every field is final, so this constructor is the only place these references are set.
        this.header = header;
        this.footer = footer;
        this.titleText = titleText;
        this.container = container;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.overlay = overlay;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.statusCard = statusCard;
        this.contentFrame = contentFrame;
        this.footerText = footerText;
        this.bottomBar = bottomBar;
        this.errorView = errorView;
    }

    public abstract void setStop(@Nullable UpcomingStopsViewModel stop);

    public abstract void setStopItem(@Nullable StudentsScanningViewModel stopItem);

    public abstract void setVehicle(@Nullable RiderCountViewModel vehicle);
}
