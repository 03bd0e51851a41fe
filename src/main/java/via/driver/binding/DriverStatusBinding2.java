/*
 * Holds a driver status row's three views and the boxed inputs that DriverStatusBinding2Impl turns
 * into the title number, divider tint and group visibility.
 */
package via.driver.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bottom_bar_status_with_start_shift_button_layout: the driver's online status line.
 */
public abstract class DriverStatusBinding2 extends ViewDataBinding {
    public final TextView titleText;
    public final View divider;
    public final Group statusGroup;

    /**
     * Null counts as false, which tints the divider with the negative colour.
     */
    protected Boolean mIsOnline;

    /**
     * Null hides statusGroup with GONE.
     */
    protected Boolean mIsVisible;

    /**
     * Null shows as 0 in titleText.
     */
    protected Integer mCount;

    protected DriverStatusBinding2(Object bindingComponent, View root, int localFieldCount, TextView titleText, View divider, Group statusGroup) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.divider = divider;
        this.statusGroup = statusGroup;
    }

    /**
     * Implementations store the value and mark it dirty for the next rebind.
     */
    public abstract void setIsOnline(Boolean isOnline);

    public abstract void setIsVisible(Boolean isVisible);

    public abstract void setCount(Integer count);
}
