/*
 * Binds a BasicStopUiData and a notification flag to a stop row. Each setter ORs in a dirty bit
 * and requests a rebind. executeBindings then takes and clears the bits under the lock, asks the
 * stop item whether it is navigable, and hides the root when it is not. The labels get the item's
 * task state only when the stop item changed or after a full invalidate. Visibility is recomputed
 * for any of the three bits.
 */
package via.driver.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import via.driver.ui.adapter.StopLabelBindingsKt;
import via.driver.viewmodel.stops.BasicStopUiData;
import via.driver.viewmodel.stops.StopLabel;

public class StopItemBinding5Impl extends StopItemBinding5 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 is notification, 2 the stop item and 4 a full invalidate. Bits 8 and 16 record
     * navigability.
     */
    private long dirtyFlags = -1L;

    public StopItemBinding5Impl(DataBindingComponent component, View view) {
        // Fills a six-slot array with the layout's views, which the private constructor unpacks
        // into fields.
        this(component, view, mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of ORing drops earlier bits. Bit 4 alone matches both the 6 and
            // the 7 masks in executeBindings, so every view is rebound.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first pass, because the constructor's
            // invalidateAll leaves the flags at 4.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, no observed change ever requests a rebind.
        return false;
    }

    @Override
    public void setNotification(Boolean notification) {
        this.notification = notification;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }

        // setVariable routes id 78 here, so the two ids must stay in step.
        this.notifyPropertyChanged(78);
        // Bit 1 alone updates visibility on the next pass but leaves the labels untouched.
        super.requestRebind();
    }

    @Override
    public void setStopItemHandler(BasicStopUiData stopItem) {
        this.viewModel = stopItem;
        synchronized(this) {
            // Bit 2 is inside both masks, so the labels and the visibility are both refreshed.
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(258);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // A setter racing this pass sets a fresh bit and schedules another pass, so its value
            // is not lost.
            this.dirtyFlags = 0L;
        }

        Boolean notification = this.notification;
        BasicStopUiData viewModel = this.viewModel;
        StopLabel taskState = null;
        // bit 1: notification, bit 2: stop item
        long stopFlags = dirtyFlags & 7L;
        int visibility = 0;
        if (stopFlags != 0L) {
            // A null notification is passed to isNavigable as false.
            boolean notificationValue = safeUnbox(notification);
            boolean navigable;
            if (viewModel != null) {
                // Example: notification null and a stop present gives isNavigable(false). If that
                // returns true, visibility stays 0 (VISIBLE).
                navigable = viewModel.isNavigable(notificationValue);
            } else {
                // No stop item means not navigable, so the root gets visibility 8.
                navigable = false;
            }

            if (stopFlags != 0L) {
                dirtyFlags |= navigable ? 16L : 8L;
            }

            if (!navigable) {
                // 8 is View.GONE; the default 0 is View.VISIBLE.
                visibility = 8;
            }

            // Task state depends only on the stop item (2) or a full invalidate (4). A
            // notification-only change leaves the labels alone.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                taskState = viewModel.getTaskState();
            }
        }

        if ((dirtyFlags & 6L) != 0L) {
            // Without a view model every label setter receives a null taskState.
            StopLabelBindingsKt.setFirstAmountBetweenLabelStop(this.icon, taskState);
            StopLabelBindingsKt.setSecondAmountBetweenLabelStop(this.arrow, taskState);
            StopLabelBindingsKt.setBreakLabelStop(this.badge, taskState);
            StopLabelBindingsKt.setDropoffLabelStop(this.nameLabel, taskState);
            StopLabelBindingsKt.setPickupLabelStop(this.timeLabel, taskState);
        }

        if ((dirtyFlags & 7L) != 0L) {
            // Example: only setNotification ran, so the flags are 1. This block runs, while the
            // label block (mask 6) is skipped.
            this.rootLayout.setVisibility(visibility);
        }

    }

    private StopItemBinding5Impl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 6 passed to mapBindings is the array size; index 0 is kept as rootLayout.
        super(bindingComponent, view, 0, (ImageView)bindings[2], (ImageView)bindings[4], (ImageView)bindings[3], (TextView)bindings[1], (TextView)bindings[5]);
        // The views are held in fields now, so their binding tags are cleared.
        this.icon.setTag((Object)null);
        this.arrow.setTag((Object)null);
        this.badge.setTag((Object)null);
        this.nameLabel.setTag((Object)null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.timeLabel.setTag((Object)null);
        // Links the root view to this binding so the binding can be found from the view.
        this.setRootTag(view);
        // Runs last so the first pass sees every field assigned.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, telling the caller this layout has no such variable.
        boolean variableSet = true;
        if (78 == variableId) {
            setNotification((Boolean) variable);
        } else if (258 == variableId) {
            setStopItemHandler((BasicStopUiData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
