/*
 * Abstract data-binding base for a "more options" list row whose layout holds an icon and a title.
 * Subclasses implement the setters for two bound variables, a row model and a listener, which this
 * class stores in protected fields. The static inflate helper passes DataBindingUtil's default
 * component to inflateWithBinding, which inflates the more_options_item layout and returns the
 * binding for it.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.viavan.driver.R;
import via.driver.v2.stops.moreoptions.MoreOptionsItem;
import via.driver.v2.stops.moreoptions.MoreOptionsListener;

public abstract class MoreOptionsItemBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView title;

    /**
     * Holds the row model; this class only declares it, and setMoreOptionsModel is left to
     * subclasses.
     */
    protected MoreOptionsItem mMoreOptionsModel;

    protected MoreOptionsListener mOptionsModel;

    protected MoreOptionsItemBinding(Object dataBindingComponent, View root, int localFieldCount, ImageView icon, TextView title) {
        super(dataBindingComponent, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    @Deprecated
    public static MoreOptionsItemBinding inflateWithBinding(LayoutInflater inflater, ViewGroup root, boolean boundToRoot, Object component) {
        // inflateInternal's generic return type is inferred as this class; boundToRoot decides
        // whether the inflated view is attached to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.more_options_item, root, boundToRoot, component);
    }

    public abstract void setMoreOptionsModel(MoreOptionsItem MoreOptionsModel);

    public abstract void setOptionsModel(MoreOptionsListener OptionsModel);

    public static MoreOptionsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean boundToRoot) {
        // Uses whatever component is registered as DataBindingUtil's default.
        return inflateWithBinding(inflater, root, boundToRoot, DataBindingUtil.getDefaultComponent());
    }
}
