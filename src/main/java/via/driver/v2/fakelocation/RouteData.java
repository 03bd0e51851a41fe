/*
 * Serializable value holding a route identifier and its ordered list of RoutePoint entries;
 * equality, hashing and text form cover both fields.
 */
package via.driver.v2.fakelocation;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RouteData implements Serializable {
    private final String routeId;
    private final List<RoutePoint> routePoints;

    /**
     * Both arguments must be non-null; the list reference is stored as passed, so this object and
     * the caller share the same list.
     */
    public RouteData(String routeId, List<RoutePoint> routePoints) {
        Intrinsics.checkNotNullParameter(routeId, "routeId");
        Intrinsics.checkNotNullParameter(routePoints, "routePoints");
        this.routeId = routeId;
        this.routePoints = routePoints;
    }

    public final String getRouteId() {
        return this.routeId;
    }

    public final List<RoutePoint> getRoutePoints() {
        return this.routePoints;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RouteData) {
                RouteData routeData = (RouteData) other;
                if (Intrinsics.areEqual(this.routeId, routeData.routeId) && Intrinsics.areEqual(this.routePoints, routeData.routePoints)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String routeId = this.routeId;
        // Hash is routeId hash * 31 + list hash. The list hash depends on each RoutePoint's
        // hashCode, which keeps it in step with equals, since List equality compares element by
        // element.
        int hashCode = (routeId != null ? routeId.hashCode() : 0) * 31;
        List<RoutePoint> list = this.routePoints;
        return hashCode + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The label in this text is not the class name, so searches through logs must use this
        // label.
        return "FakeLocationGeneratorRouteData(routeId=" + this.routeId + ", routePoints=" + this.routePoints + ")";
    }
}
