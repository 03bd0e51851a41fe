/*
 * Immutable value pairing an int icon with a list of ride indications, with equality, hash code
 * and text form all based on those two fields.
 */
package via.driver.map.viewmodel;

import java.util.List;
import java.util.Objects;

import via.driver.location.RideIndicationUiData;

public final class NextRideNotificationData {

    private final int rideProviderIcon;

    private final List<RideIndicationUiData> rideIndications;

    public NextRideNotificationData(int rideProviderIcon, List<RideIndicationUiData> rideIndications) {
        this.rideProviderIcon = rideProviderIcon;
        this.rideIndications = rideIndications;
    }

    public final List<RideIndicationUiData> getRideIndications() {
        return this.rideIndications;
    }

    public final int getRideProviderIcon() {
        return this.rideProviderIcon;
    }

    public boolean equals(Object other) {
        // Same instance returns true; otherwise true only for a NextRideNotificationData with an
        // equal icon and an equal or both-null list.
        if (this != other) {
            if (other instanceof NextRideNotificationData) {
                NextRideNotificationData data = (NextRideNotificationData)other;
                if (this.rideProviderIcon == data.rideProviderIcon && Objects.equals(this.rideIndications, data.rideIndications)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Matches equals; for example, icon 5 with a null list gives 155.
        return this.rideProviderIcon * 31 + (this.rideIndications != null ? this.rideIndications.hashCode() : 0);
    }

    public String toString() {
        return "NextRideNotificationData(rideProviderIcon=" + this.rideProviderIcon + ", rideIndications=" + this.rideIndications + ")";
    }
}
