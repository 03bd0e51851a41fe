/*
 * Serializable value pairing one GeoPoint with a flag that marks whether the point is a stop;
 * RouteData holds these in a list.
 */
package via.driver.v2.fakelocation;

import com.pelvevan.mapprovider.data.GeoPoint;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class RoutePoint implements Serializable {
    private final GeoPoint location;
    private final boolean isStop;

    /**
     * location must be non-null; isStop has no default and is always supplied.
     */
    public RoutePoint(GeoPoint location, boolean isStop) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.location = location;
        this.isStop = isStop;
    }

    public final GeoPoint getLocation() {
        return this.location;
    }

    public final boolean isStop() {
        return this.isStop;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RoutePoint) {
                RoutePoint routePoint = (RoutePoint) other;
                if (Intrinsics.areEqual(this.location, routePoint.location) && this.isStop == routePoint.isStop) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        GeoPoint geoPoint = this.location;
        int hashCode = (geoPoint != null ? geoPoint.hashCode() : 0) * 31;
        int stopHash = this.isStop ? 1 : 0;
        // Adds 1 for a stop and 0 otherwise to location hash * 31, so two points at the same
        // location that differ only in isStop get hashes exactly one apart.
        return hashCode + (stopHash != 0 ? 1 : stopHash);
    }

    @Override
    public String toString() {
        return "FakeLocationGeneratorRoutePoint(location=" + this.location + ", isStop=" + this.isStop + ")";
    }
}
