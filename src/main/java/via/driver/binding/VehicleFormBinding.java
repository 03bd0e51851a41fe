/*
 * Abstract binding for a vehicle row with a primary and a secondary text. It is fed a
 * RiderCountViewModel and a selected flag through abstract setters that subclasses implement.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.v2.vehicle.RiderCountViewModel;

public abstract class VehicleFormBinding extends ViewDataBinding {
    public final TextView primaryText;
    /**
     * A boxed Boolean, so it can be null until setSelected is first called.
     */
    protected Boolean mSelected;
    protected RiderCountViewModel mVehicle;
    public final TextView secondaryText;

    public abstract void setSelected(Boolean bool);

    public abstract void setVehicle(RiderCountViewModel riderCountViewModel);

    /**
     * The first TextView becomes primaryText and the third argument becomes secondaryText.
     */
    protected VehicleFormBinding(Object obj, View view, int i, TextView textView, ImageView imageView, TextView textView2) {
        super(obj, view, i);
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
