/*
 * Holds a drop-off count and a pickup count and answers whether either or both are present and
 * what their total is. It is a serializable value, compared and hashed over both counts.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TasksAmount implements Serializable {
    private final int dropoffAmount;
    private final int pickupAmount;

    public final int getDropoffAmount() {
        return this.dropoffAmount;
    }

    public final boolean hasDropoff() {
        return this.dropoffAmount > 0;
    }

    public final boolean hasPickup() {
        return this.pickupAmount > 0;
    }

    public final boolean hasBoth() {
        return this.dropoffAmount > 0 && this.pickupAmount > 0;
    }

    /**
     * Uses the sum, not the separate checks. Counts of 2 and -2 give hasAny false while hasDropoff
     * is true, and a sum past Integer.MAX_VALUE wraps to a negative number.
     */
    public final boolean hasAny() {
        return this.getTotalAmount() > 0;
    }

    public final int getTotalAmount() {
        return this.dropoffAmount + this.pickupAmount;
    }

    public final int getPickupAmount() {
        return this.pickupAmount;
    }

    public TasksAmount(int dropoffAmount, int pickupAmount) {
        this.dropoffAmount = dropoffAmount;
        this.pickupAmount = pickupAmount;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TasksAmount(int dropoffAmount, int pickupAmount, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1 zeroes the drop-off count and keeps the pickup count. The no-argument
        // constructor passes 3, giving 0 and 0.
        this((mask & 1) != 0 ? 0 : dropoffAmount, (mask & 2) != 0 ? 0 : pickupAmount);
    }

    public TasksAmount() {
        this(0, 0, 3, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TasksAmount) {
                TasksAmount amount = (TasksAmount)other;
                if (this.dropoffAmount == amount.dropoffAmount && this.pickupAmount == amount.pickupAmount) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Example: 2 drop-offs and 1 pickup hash to 2 * 31 + 1 = 63.
        return this.dropoffAmount * 31 + this.pickupAmount;
    }

    public String toString() {
        return "TasksAmount(dropoffAmount=" + this.dropoffAmount + ", pickupAmount=" + this.pickupAmount + ")";
    }
}
