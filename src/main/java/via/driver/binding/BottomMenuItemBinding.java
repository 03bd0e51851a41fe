/*
 * Base binding for a bottom menu row. It keeps the row's root layout and title text view for
 * direct access, and holds the selection, divider, enabled and item state that subclasses use when
 * binding.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import via.driver.model.BottomMenuListItem;

public abstract class BottomMenuItemBinding extends ViewDataBinding {
    /**
     * These fields are protected and have no setters here, so only subclasses assign them.
     */
    protected boolean selected;
    protected boolean showDivider;
    protected boolean enabled;
    protected BottomMenuListItem item;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView titleText;

    protected BottomMenuItemBinding(final Object o, final View view, final int n, final ImageView iconImage, final RelativeLayout rootLayout, final TextView titleText) {
        super(o, view, n);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }
}
