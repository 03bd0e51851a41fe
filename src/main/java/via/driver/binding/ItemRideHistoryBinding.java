/*
 * Abstract data-binding base for one ride-history list row. It holds the row's two card layouts,
 * four text views and two dividers, plus a protected Ride that a concrete subclass binds through
 * setRide. Callers create it with the static inflate methods, which inflate the item_ride_history
 * layout and cast the result to this type.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.model.history.Ride;
import via.viavan.driver.R;

public abstract class ItemRideHistoryBinding extends ViewDataBinding {
    public final View bottomDivider;
    public final View divider;
    public final RelativeLayout rideCardBackground;
    public final RelativeLayout rideCardLayout;
    public final TextView rideDate;
    public final TextView rideDetails;
    public final TextView rideSubtitle;
    public final TextView rideTitle;
    protected Ride mRide;

    /**
     * The two ImageViews and two LinearLayouts are taken but not stored; only the RelativeLayouts,
     * TextViews and trailing Views get fields, in argument order.
     */
    protected ItemRideHistoryBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView, TextView textView2, TextView textView3, TextView textView4, View view2, View view3) {
        super(obj, view, i);
        this.rideCardLayout = relativeLayout;
        this.rideCardBackground = relativeLayout2;
        this.rideTitle = textView;
        this.rideSubtitle = textView2;
        this.rideDetails = textView3;
        this.rideDate = textView4;
        this.divider = view2;
        this.bottomDivider = view3;
    }

    /**
     * Delegates with DataBindingUtil's default binding component; the boolean decides whether the
     * row is attached to viewGroup.
     */
    public static ItemRideHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRideHistoryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object bindingComponent) {
        return (ItemRideHistoryBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_ride_history, viewGroup, z, bindingComponent);
    }

    public abstract void setRide(Ride ride);
}
