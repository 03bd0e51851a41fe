/*
 * Base class for a data-binding over a row with an icon, a title and a subtitle inside a
 * ConstraintLayout. A subclass implements setVehicle to bind a SpontaneousBreakViewModel to those
 * views.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.breaks.SpontaneousBreakViewModel;

public abstract class VehicleBinding extends ViewDataBinding {


    /**
     * Holds the view model for the subclass's binding and stays null until it is assigned.
     */
    protected SpontaneousBreakViewModel mVehicle;
    public final ConstraintLayout rootLayout;
    public final ImageView iconView;

    public final TextView subtitleView;
    public final TextView titleView;


    public abstract void setVehicle(SpontaneousBreakViewModel viewModel);

    /**
     * Takes iconView before root, unlike the field order. It hands obj, view and i to
     * ViewDataBinding and then stores all four views as given.
     */
    protected VehicleBinding(Object obj, View view, int i, ImageView iconView, ConstraintLayout root, TextView titleView, TextView subtitleView) {
        super(obj, view, i);
        this.iconView = iconView;
        this.rootLayout = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

}
