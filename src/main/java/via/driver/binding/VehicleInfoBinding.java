/*
 * Abstract data-binding base tied to a RiderCountViewModel: the constructor forwards the binding
 * component, root and local field count to ViewDataBinding and stores eleven of its thirteen view
 * arguments as public final fields, while subclasses supply setVehicle to attach the view model.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class VehicleInfoBinding extends ViewDataBinding {
    /**
     * Protected so subclass setVehicle implementations can reach it; it starts as null until
     * assigned.
     */
    protected RiderCountViewModel vehicle;
    public final TextView titleText;
    public final ConstraintLayout contentLayout;
    public final ImageView iconImage;
    public final RecyclerView itemList;
    public final TextView subtitleText;
    public final NestedScrollView scrollContainer;
    public final ConstraintLayout rootLayout;
    public final RecyclerView listView;
    public final View divider;
    public final ImageView arrowImage;
    public final View footerDivider;

    // extraTextFirst and extraTextSecond are passed in but not kept
    protected VehicleInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconImage, ConstraintLayout contentLayout, RecyclerView itemList, View footerDivider, ImageView arrowImage, ConstraintLayout rootLayout, RecyclerView listView, TextView subtitleText, NestedScrollView scrollContainer, TextView extraTextFirst, TextView extraTextSecond, View divider) {
        // Parameter order differs from field order, with footerDivider fifth and divider last; the
        // two RecyclerView arguments share a type, as do the two ConstraintLayout ones, so
        // swapping either pair still compiles but binds the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.itemList = itemList;
        this.subtitleText = subtitleText;
        this.scrollContainer = scrollContainer;
        this.rootLayout = rootLayout;
        this.listView = listView;
        this.divider = divider;
        this.arrowImage = arrowImage;
        this.footerDivider = footerDivider;
    }

    public abstract void setVehicle(RiderCountViewModel vehicle);
}
