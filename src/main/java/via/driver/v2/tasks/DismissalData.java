/*
 * Serializable pair that tells whether a pickup should be performed, together with the rider task
 * action data it relates to. The mask constructor fills skipped arguments with false and null, and
 * the no-argument constructor uses it to build an all-default instance. equals and hashCode
 * compare both fields by value.
 */
package via.driver.v2.tasks;

import java.io.Serializable;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.viewmodel.stops.RiderTaskActionData;

public final class DismissalData implements Serializable {
    private final boolean shouldPerformPickup;
    private final RiderTaskActionData taskActionData;

    public final boolean getShouldPerformPickup() {
        return this.shouldPerformPickup;
    }

    public final RiderTaskActionData getTaskActionData() {
        return this.taskActionData;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DismissalData) {
                DismissalData dismissalData = (DismissalData) obj;
                if (this.shouldPerformPickup == dismissalData.shouldPerformPickup && Objects.equals(this.taskActionData, dismissalData.taskActionData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: pickup true with null action data hashes to 31; the all-default instance hashes
        // to 0.
        int pickupHash = (this.shouldPerformPickup ? 1 : 0) * 31;
        RiderTaskActionData riderTaskActionData = this.taskActionData;
        return pickupHash + (riderTaskActionData != null ? riderTaskActionData.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "DismissalData(shouldPerformPickup=" + this.shouldPerformPickup + ", taskActionData=" + this.taskActionData + ")";
    }

    public DismissalData(boolean shouldPerformPickup, RiderTaskActionData taskActionData) {
        this.shouldPerformPickup = shouldPerformPickup;
        this.taskActionData = taskActionData;
    }

    // Bits set in the mask replace the matching argument with its default (false, null).
    public DismissalData(boolean shouldPerformPickup, RiderTaskActionData riderTaskActionData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : shouldPerformPickup, (mask & 2) == 0 ? riderTaskActionData : null);
    }

    public DismissalData() {
        // Mask 3 has bits 1 and 2 set, so both arguments are replaced: shouldPerformPickup becomes
        // false and taskActionData becomes null.
        this(false, null, 3, null);
    }
}
