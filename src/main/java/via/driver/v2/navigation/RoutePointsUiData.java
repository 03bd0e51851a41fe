/*
 * Carries the route points shown in the navigation UI, together with the route's id and the plan
 * event that produced them. The list and the id are fixed at construction, while setState can
 * replace the state, so an instance can be re-tagged without rebuilding it. Equality, hashing and
 * text output cover all three fields, so a changed state makes two otherwise equal snapshots
 * differ.
 */
package via.driver.v2.navigation;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.network.navigation.RoutePointUiData;
import via.driver.v2.plan.PlanEvent;

public final class RoutePointsUiData {
    /**
     * Stored as given, without a copy, so later changes made by the list's owner show through
     * getAllRoutePoints.
     */
    private final List<RoutePointUiData> allRoutePoints;
    private final String routeId;
    /**
     * The only mutable field; changing it alters the results of equals and hashCode.
     */
    private PlanEvent state;

    public RoutePointsUiData(List<RoutePointUiData> allRoutePoints, String routeId, PlanEvent state) {
        Intrinsics.checkNotNullParameter(allRoutePoints, "allRoutePoints");
        Intrinsics.checkNotNullParameter(routeId, "routeId");
        Intrinsics.checkNotNullParameter(state, "state");
        this.allRoutePoints = allRoutePoints;
        this.routeId = routeId;
        this.state = state;
    }

    public final List<RoutePointUiData> getAllRoutePoints() {
        return this.allRoutePoints;
    }

    public final String getRouteId() {
        return this.routeId;
    }

    public final PlanEvent getState() {
        return this.state;
    }

    public final void setState(PlanEvent planEvent) {
        // Null is rejected here as in the constructor, so state is never null.
        Intrinsics.checkNotNullParameter(planEvent, "<set-?>");
        this.state = planEvent;
    }

    // Bit 1 of the mask selects the default route point list, bit 4 the default state
    public RoutePointsUiData(List allRoutePoints, String routeId, PlanEvent state, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 sets bits 1 and 4, which gives an empty list and PlanEvent.IDLE. routeId
        // is always passed through, so it has no default.
        this((mask & 1) != 0 ? CollectionsKt.emptyList() : allRoutePoints, routeId, (mask & 4) != 0 ? PlanEvent.IDLE : state);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof RoutePointsUiData) {
                RoutePointsUiData routePointsUiData = (RoutePointsUiData) obj;
                if (Intrinsics.areEqual(this.allRoutePoints, routePointsUiData.allRoutePoints)) {
                    String routeId = this.routeId;
                    Object otherRouteId = routePointsUiData.routeId;
                    if (Intrinsics.areEqual(routeId, otherRouteId)) {
                        PlanEvent planEvent = this.state;
                        Object otherState = routePointsUiData.state;
                        if (Intrinsics.areEqual(planEvent, otherState)) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        List list = this.allRoutePoints;
        // Each field's hash is folded in with multiplier 31; a null field would add 0, though the
        // constructor already rejects nulls.
        int hashCode = (list != null ? list.hashCode() : 0) * 31;
        String routeId = this.routeId;
        hashCode = (hashCode + (routeId != null ? routeId.hashCode() : 0)) * 31;
        PlanEvent planEvent = this.state;
        return hashCode + (planEvent != null ? planEvent.hashCode() : 0);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RoutePointsUiData(allRoutePoints=");
        stringBuilder.append(this.allRoutePoints);
        stringBuilder.append(", routeId=");
        stringBuilder.append(this.routeId);
        stringBuilder.append(", state=");
        stringBuilder.append(this.state);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
