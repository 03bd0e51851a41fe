/*
 * Groups a SnapState with two android Location values, the location as received and the snapped
 * one. The fields are final; equals and hashCode compare all three through each object's own
 * equals and hashCode, and toString prints them.
 */
package via.driver.v2.snap;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;

public final class OffRouteData {

    /**
     * May be null; it is the only field the constructor does not check.
     */
    private final Location originalLocation;
    private final Location snappedLocation;
    private final SnapState snapState;

    public OffRouteData(SnapState snapState, Location originalLocation, Location snappedLocation) {

        // The label in the exception message is snapStateWrapper, which is also the name that
        // toString prints.
        Intrinsics.checkNotNullParameter(snapState, "snapStateWrapper");
        // A null snapped location is rejected, while a null original location is accepted.
        Intrinsics.checkNotNullParameter(snappedLocation, "snappedLocation");

        this.snapState = snapState;
        this.originalLocation = originalLocation;
        this.snappedLocation = snappedLocation;

    }

    public Location getOriginalLocation() {
        return this.originalLocation;
    }

    public SnapState getSnapState() {
        return this.snapState;
    }

    public Location getSnappedLocation() {
        return this.snappedLocation;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof OffRouteData)) {
                return false;
            }

            OffRouteData that = (OffRouteData) other;
            if (!Intrinsics.areEqual(this.snapState, that.snapState) || !Intrinsics.areEqual(this.originalLocation, that.originalLocation) || !Intrinsics.areEqual(this.snappedLocation, that.snappedLocation)) {
                return false;
            }
        }

        return true;
    }

    public int hashCode() {
        SnapState state = this.snapState;
        // Computes (h(state)*31 + h(original))*31 + h(snapped), with a null counting as 0. Snapped
        // does not override hashCode, so Snapped.instance hashes by identity.
        int snappedHash = 0;
        int fieldHash;
        if (state != null) {
            fieldHash = state.hashCode();
        } else {
            fieldHash = 0;
        }

        int result = fieldHash * 31;
        Location location = this.originalLocation;
        if (location != null) {
            fieldHash = location.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (result + fieldHash) * 31;
        location = this.snappedLocation;
        if (location != null) {
            snappedHash = location.hashCode();
        }

        return result + snappedHash;
    }

    public String toString() {
        return "OffRouteData(snapStateWrapper=" + this.snapState + ", originalLocation=" + this.originalLocation + ", snappedLocation=" + this.snappedLocation + ")";
    }
}
