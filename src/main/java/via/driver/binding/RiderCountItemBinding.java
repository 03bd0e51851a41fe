/*
 * Binds a rider count item with two icons, a count and a label to three bindable values: a
 * listener for actions, diff data for display and a selected flag. Each value has an abstract
 * setter, so a concrete subclass decides how changes reach the views. The short inflate overload
 * fills in the default binding component, and the long one inflates the rider_count_item layout
 * through inflateInternal.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.v2.vehicle.RiderCountActionListener;
import via.driver.v2.vehicle.RiderCountUiDiffData;
import via.viavan.driver.R;

public abstract class RiderCountItemBinding extends ViewDataBinding
{

    @NonNull
    public final ImageView iconLeft;

    @NonNull
    public final ImageView iconRight;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView labelText;

    @Bindable
    protected RiderCountActionListener vehicleHandler;

    @Bindable
    protected RiderCountUiDiffData vehicleInfo;

    /**
     * This is a primitive boolean, so it defaults to false and cannot be null, unlike the two
     * object-valued bindables above.
     */
    @Bindable
    protected boolean selected;

    protected RiderCountItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconLeft, ImageView iconRight, TextView countText, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.countText = countText;
        this.labelText = labelText;
    }

    public abstract void setSelected(boolean selected);
    public abstract void setVehicleInfo(RiderCountUiDiffData vehicleInfo);
    public abstract void setVehicleHandler(RiderCountActionListener vehicleHandler);

    @NonNull
    public static RiderCountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // The same parent and attach rules as LayoutInflater apply: the view joins root only when
        // root is non-null and attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RiderCountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.rider_count_item, root, attachToRoot, component);
    }
}
