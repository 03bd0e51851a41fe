/*
 * Base binding for one support menu row with an icon and a title, bound to a support item and a
 * callbacks object named supportMenuStyle. Inflation takes two steps: inflate supplies the default
 * binding component, and inflateWithComponent inflates the support menu item layout.
 */
package via.driver.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.network.response.config.features.SupportItem;
import via.driver.ui.adapter.SupportMenuCallbacks;
import via.viavan.driver.R;

public abstract class SupportMenuItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    protected SupportMenuCallbacks supportMenuStyle;
    protected SupportItem supportItem;

    /**
     * Nullable, so a row may be bound without callbacks; setSupportItem carries no such
     * annotation.
     */
    public abstract void setSupportMenuStyle(@Nullable SupportMenuCallbacks supportMenuStyle);

    public abstract void setSupportItem(SupportItem supportItem);


    @NonNull
    public final TextView titleText;


    protected SupportMenuItemBinding(final Object o, final View view, final int n, final ImageView imageView, final ImageView iconImage, final TextView titleText) {
        super(o, view, n);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public static SupportMenuItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, the inflated root is added to parent; when it is false,
        // parent only supplies layout parameters.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SupportMenuItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // The returned ViewDataBinding is cast to this type, which succeeds only if the layout's
        // binding is this class.
        return (SupportMenuItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_support_menu_item,
                parent, attachToParent, component);
    }
}
