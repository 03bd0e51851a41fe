/*
 * Common base for the capacity and payment display items: it stores type, amount and the heads-up
 * flag, and derives the text color from that flag. Where a subclass overrides a getter, the
 * subclass copy is the value read.
 */
package via.driver.util.ui;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.viavan.driver.R;

public abstract class CapacityTypeUiData implements Serializable {
    private final int amount;
    private boolean isHeadsUpNotification;
    private final String type;

    public int getAmount() {
        return this.amount;
    }

    public final int getTextColor() {
        // Calls the overridable isHeadsUpNotification, so a subclass decides the color: white on
        // heads-up notifications, the sub-address color elsewhere.
        return isHeadsUpNotification() ? R.color.white : R.color.current_stop_point_sub_address_color;
    }

    // isFirst is not stored here; subclasses keep their own state for it
    private CapacityTypeUiData(String type, int amount, boolean isFirst, boolean isHeadsUpNotification) {
        this.type = type;
        this.amount = amount;
        this.isHeadsUpNotification = isHeadsUpNotification;
    }

    public String getType() {
        return this.type;
    }

    public CapacityTypeUiData(String type, int amount, boolean isFirst, boolean isHeadsUpNotification, DefaultConstructorMarker marker) {
        this(type, amount, isFirst, isHeadsUpNotification);
    }

    public boolean isHeadsUpNotification() {
        return this.isHeadsUpNotification;
    }

    /**
     * Does nothing here; subclasses that track isFirst override it.
     */
    public void setFirst(boolean isFirst) {
    }
}
