/*
 * Pairs an optional point index with the optional route it belongs to. SnappedLocationData uses
 * the index to look up a route point in route.getAllRoutePoints(). Equality and hashing cover both
 * fields.
 */
package via.driver.v2.snapper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.navigation.RoutePointsUiData;

public final class OriginalRouteData {

    @Nullable
    private final Integer routePointIndex;
    @Nullable
    private final RoutePointsUiData route;

    @Nullable
    public final Integer getRoutePointIndex() {
        return this.routePointIndex;
    }

    @Nullable
    public final RoutePointsUiData getRoute() {
        return this.route;
    }

    /**
     * The index is not checked against the route's size; an out-of-range value is caught later, in
     * SnappedLocationData.toSnappedLocationHistory.
     */
    public OriginalRouteData(@Nullable Integer routePointIndex, @Nullable RoutePointsUiData route) {
        this.routePointIndex = routePointIndex;
        this.route = route;
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OriginalRouteData) {
                OriginalRouteData data = (OriginalRouteData) other;
                // Both fields are compared null-safely, so two instances with both fields null are
                // equal.
                if (Intrinsics.areEqual(this.routePointIndex, data.routePointIndex) && Intrinsics.areEqual(this.route, data.route)) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // For example, index 4 with a null route gives 4 * 31 + 0 = 124.
        Integer index = this.routePointIndex;
        int routeHash = 0;
        int result;
        if (index != null) {
            result = index.hashCode();
        } else {
            result = 0;
        }

        result *= 31;
        RoutePointsUiData routeData = this.route;
        if (routeData != null) {
            routeHash = routeData.hashCode();
        }

        return result + routeHash;
    }

    @NotNull
    @Override
    public String toString() {
        // Both fields are printed as they stand, including null.
        return "OriginalRouteData(routePointIndex=" + this.routePointIndex + ", route=" + this.route + ")";
    }
}
