/*
 * Read-only predicates and a size helper over RoutePointsUiData, judged only from its plan event
 * and its point list.
 */
package via.driver.v2.navigation;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.plan.PlanEvent;

public final class RoutePointsUiDataExtKt {
    public static final boolean isCompleted(RoutePointsUiData routePointsUiData) {
        Intrinsics.checkNotNullParameter(routePointsUiData, "$this$isCompleted");
        return routePointsUiData.getState() == PlanEvent.COMPLETED;
    }

    public static final boolean isNotEmpty(RoutePointsUiData routePointsUiData) {
        Intrinsics.checkNotNullParameter(routePointsUiData, "$this$isNotEmpty");
        // XOR with true negates isEmpty, so an empty list gives false.
        return routePointsUiData.getAllRoutePoints().isEmpty() ^ true;
    }

    public static final boolean isStopPointChange(RoutePointsUiData routePointsUiData) {
        Intrinsics.checkNotNullParameter(routePointsUiData, "$this$isStopPointChange");
        // True for NEW_ROUTE, CURRENT_STOP_POINT_CHANGED and COMPLETED, so a completed snapshot
        // also counts as a stop-point change and overlaps with isCompleted.
        return (routePointsUiData.getState() == PlanEvent.NEW_ROUTE || routePointsUiData.getState() == PlanEvent.CURRENT_STOP_POINT_CHANGED) || routePointsUiData.getState() == PlanEvent.COMPLETED;
    }

    public static final int size(RoutePointsUiData routePointsUiData) {
        Intrinsics.checkNotNullParameter(routePointsUiData, "$this$size");
        // Counts every point in the list, whatever its type.
        return routePointsUiData.getAllRoutePoints().size();
    }
}
