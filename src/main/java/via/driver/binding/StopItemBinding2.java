/*
 * Holds typed references to the views of a stop list item, so a data-binding subclass can fill
 * them from a MenuViewModel and its MenuState without looking views up by id. The constructor
 * passes the binding component, root view and local field count to ViewDataBinding, then stores
 * each view once in a final field. The two protected model fields are not set here and are left to
 * subclasses.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import via.driver.menu.MenuViewModel;

public abstract class StopItemBinding2 extends ViewDataBinding {

    public final MaterialButton actionButton;
    public final ImageView categoryIcon;
    public final TextView bodyView;
    public final TextView detailView;
    public final ImageView iconView;
    public final ConstraintLayout rootLayout;
    public final TextView statusView;
    public final TextView subtitleView;
    public final TextView timeView;
    public final TextView titleView;
    protected MenuViewModel.MenuState viewModelItem;
    protected MenuViewModel viewModel;

    /**
     * The views arrive in a different order from the field declarations, starting with iconView
     * and actionButton. A subclass must pass them positionally in this parameter order, or views
     * of the same type get swapped.
     */
    protected StopItemBinding2(
            Object bindingComponent,
            View rootView,
            int localFieldCount,
            ImageView iconView,
            MaterialButton actionButton,
            ConstraintLayout rootLayout,
            ImageView categoryIcon,
            TextView titleView,
            TextView timeView,
            TextView bodyView,
            TextView subtitleView,
            TextView detailView,
            TextView statusView
    ) {
        super(bindingComponent, rootView, localFieldCount);
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.rootLayout = rootLayout;
        this.categoryIcon = categoryIcon;
        this.titleView = titleView;
        this.timeView = timeView;
        this.bodyView = bodyView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.statusView = statusView;
    }
}
