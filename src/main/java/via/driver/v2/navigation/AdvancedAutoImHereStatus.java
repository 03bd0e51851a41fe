/*
 * Holds, for one stop, two mutable flags that record whether the entrance and the exit distance
 * thresholds have been reached, and reports when both are set. Callers set each flag through its
 * setter as it happens, then ask hasReachedBothThresholds. Equality, hashing and the string form
 * cover the stop id and both flags.
 */
package via.driver.v2.navigation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;

/**
 * Tracks whether the entrance and exit distance thresholds around a stop were reached.
 */
public final class AdvancedAutoImHereStatus extends BaseModel {
    /**
     * Fixed at construction and may be null, since equals and hashCode both allow for a null id.
     */
    private final String stopId;
    private boolean didReachEntranceThresholdMeters;
    private boolean didReachExitThresholdMeters;

    public AdvancedAutoImHereStatus(String stopId, boolean didReachEntranceThresholdMeters, boolean didReachExitThresholdMeters) {
        super();
        this.stopId = stopId;
        this.didReachEntranceThresholdMeters = didReachEntranceThresholdMeters;
        this.didReachExitThresholdMeters = didReachExitThresholdMeters;
    }

    public final String getStopId() {
        return this.stopId;
    }

    public final boolean getDidReachEntranceThresholdMeters() {
        return this.didReachEntranceThresholdMeters;
    }

    public final void setDidReachEntranceThresholdMeters(boolean didReachEntranceThresholdMeters) {
        this.didReachEntranceThresholdMeters = didReachEntranceThresholdMeters;
    }

    public final void setDidReachExitThresholdMeters(boolean didReachExitThresholdMeters) {
        this.didReachExitThresholdMeters = didReachExitThresholdMeters;
    }

    /**
     * True only once both flags hold true, in whichever order they were set; entrance true with
     * exit false gives false.
     */
    public final boolean hasReachedBothThresholds() {
        return this.didReachExitThresholdMeters && this.didReachEntranceThresholdMeters;
    }

    // Applies the default values for the arguments flagged in defaultsMask.
    public AdvancedAutoImHereStatus(String stopId, boolean didReachEntranceThresholdMeters, boolean didReachExitThresholdMeters, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 2 resets the entrance flag and bit 4 resets the exit flag to false, while stopId is
        // always taken as passed; a mask of 6 therefore yields a status with both flags false.
        this(stopId,
                (defaultsMask & 2) != 0 ? false : didReachEntranceThresholdMeters,
                (defaultsMask & 4) != 0 ? false : didReachExitThresholdMeters);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AdvancedAutoImHereStatus) {
                AdvancedAutoImHereStatus status = (AdvancedAutoImHereStatus)other;
                if (Intrinsics.areEqual(this.stopId, status.stopId) && this.didReachEntranceThresholdMeters == status.didReachEntranceThresholdMeters && this.didReachExitThresholdMeters == status.didReachExitThresholdMeters) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String stopIdValue = this.stopId;
        // Folds the fields in declaration order with multiplier 31, each boolean counting as 1 or
        // 0: a null stopId with entrance true and exit false gives (0 + 1) * 31 + 0 = 31.
        int result = (stopIdValue != null ? stopIdValue.hashCode() : 0) * 31;
        result = (result + (this.didReachEntranceThresholdMeters ? 1 : 0)) * 31;
        return result + (this.didReachExitThresholdMeters ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AdvancedAutoImHereStatus(stopId=" + this.stopId + ", didReachEntranceThresholdMeters=" + this.didReachEntranceThresholdMeters + ", didReachExitThresholdMeters=" + this.didReachExitThresholdMeters + ")";
    }
}
