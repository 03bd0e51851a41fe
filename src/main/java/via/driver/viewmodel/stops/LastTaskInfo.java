/*
 * Tells whether a recorded task action is still recent, measured against an autofill period taken
 * from the city feature toggles at construction. Equality and printing use only the pickup flag
 * and the action time.
 */
package via.driver.viewmodel.stops;

import java.util.concurrent.TimeUnit;

import via.driver.general.config.CityFeatureToggles;

/**
 * Information about the last task: whether it was a pickup and when its action
 * happened, in milliseconds.
 */
public final class LastTaskInfo {
    private final boolean isPickup;
    private final long actionTs;
    private final int timeoutSeconds;
    private final long timeoutMillis;

    public LastTaskInfo(boolean isPickup, long actionTs) {
        this.isPickup = isPickup;
        this.actionTs = actionTs;
        // Read once here, so an instance keeps the period that was in force when it was built.
        this.timeoutSeconds = CityFeatureToggles.getUnexpectedTaskAutofillPeriodSeconds();
        this.timeoutMillis = TimeUnit.SECONDS.toMillis((long)this.timeoutSeconds);
    }

    public final boolean isPickup() {
        return this.isPickup;
    }

    public final boolean isWithinTimeout() {
        long now = System.currentTimeMillis();
        // Example: with a 30 s period, an action 29,999 ms ago is within and one 30,000 ms ago is
        // not. A zero period makes this false unless actionTs lies in the future.
        return now - this.actionTs < this.timeoutMillis;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LastTaskInfo) {
                LastTaskInfo info = (LastTaskInfo)other;
                if (this.isPickup == info.isPickup && this.actionTs == info.actionTs) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int pickupHash = this.isPickup ? 1 : 0;
        return pickupHash * 31 + Long.hashCode(this.actionTs);
    }

    public String toString() {
        return "LastTaskInfo(isPickup=" + this.isPickup + ", actionTs=" + this.actionTs + ")";
    }
}
