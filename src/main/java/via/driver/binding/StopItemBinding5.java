/*
 * Declares the abstract binding for one stop row. The constructor fixes five views, and a subclass
 * sets the two protected variables through the abstract setters, then reads them when it rebinds.
 */
package via.driver.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import via.driver.viewmodel.stops.BasicStopUiData;

/**
 * Base for tasks_amount: the stop's task labels, shown while the stop is navigable.
 */
public abstract class StopItemBinding5 extends ViewDataBinding {
    public final ImageView icon;
    public final ImageView arrow;
    public final ImageView badge;
    public final TextView nameLabel;
    public final TextView timeLabel;

    /**
     * Boxed, so it can be null. The implementation unboxes null as false before asking the stop
     * whether it is navigable.
     */
    protected Boolean notification;

    protected BasicStopUiData viewModel;

    protected StopItemBinding5(Object bindingComponent, View root, int localFieldCount, ImageView icon, ImageView arrow, ImageView badge, TextView nameLabel, TextView timeLabel) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.arrow = arrow;
        this.badge = badge;
        this.nameLabel = nameLabel;
        this.timeLabel = timeLabel;
    }

    public abstract void setNotification(Boolean notification);

    public abstract void setStopItemHandler(BasicStopUiData stopItem);
}
