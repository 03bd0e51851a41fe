/*
 * Records two open or closed flags, one for stop point details and one for upcoming stops, plus an
 * optional stop point id, as an immutable value extending BaseModel. Equality, hashing and
 * printing cover all three fields.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;
import via.driver.model.BaseModel;

public final class LastScreenDetails extends BaseModel {
    private final boolean isStopPointDetailsOpen;
    private final boolean isUpcomingStopsOpen;
    /**
     * May be null. equals treats two null ids as equal, and hashCode counts a null id as 0.
     */
    private final String stopPointId;

    public LastScreenDetails(boolean isStopPointDetailsOpen, boolean isUpcomingStopsOpen, String stopPointId) {
        this.isStopPointDetailsOpen = isStopPointDetailsOpen;
        this.isUpcomingStopsOpen = isUpcomingStopsOpen;
        this.stopPointId = stopPointId;
    }

    public final String getStopPointId() {
        return this.stopPointId;
    }

    public final boolean isStopPointDetailsOpen() {
        return this.isStopPointDetailsOpen;
    }

    public final boolean isUpcomingStopsOpen() {
        return this.isUpcomingStopsOpen;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LastScreenDetails) {
                LastScreenDetails details = (LastScreenDetails)other;
                // Both flags must match as well as the id, so the same stop point with a different
                // panel open is a different value.
                if (this.isStopPointDetailsOpen == details.isStopPointDetailsOpen && this.isUpcomingStopsOpen == details.isUpcomingStopsOpen && Intrinsics.areEqual(this.stopPointId, details.stopPointId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Fields combine in declaration order with factor 31. Example: details closed, upcoming
        // open and a null id give (0 * 31 + 1) * 31 + 0 = 31.
        int detailsOpenHash = this.isStopPointDetailsOpen ? 1 : 0;
        int result = detailsOpenHash * 31;
        int upcomingOpenHash = this.isUpcomingStopsOpen ? 1 : 0;
        result = (result + upcomingOpenHash) * 31;
        String pointId = this.stopPointId;
        int pointIdHash = 0;
        if (pointId != null) {
            pointIdHash = pointId.hashCode();
        }

        return result + pointIdHash;
    }

    public String toString() {
        return "LastScreenDetails(isStopPointDetailsOpen=" + this.isStopPointDetailsOpen + ", isUpcomingStopsOpen=" + this.isUpcomingStopsOpen + ", stopPointId=" + this.stopPointId + ")";
    }
}
