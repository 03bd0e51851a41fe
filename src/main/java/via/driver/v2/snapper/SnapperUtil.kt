/*
 * Helpers that react to route changes for location snapping.
 */
package via.driver.v2.snapper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import via.driver.location.LocationHistoryBuffer
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.navigation.RoutePointsUiDataExtKt
import via.driver.v2.snap.LegacySnapProvider
import via.driver.v2.plan.PlanEvent

fun routeMessage(route: RoutePointsUiData?): String? =
    if (route?.state != PlanEvent.COMPLETED) route?.routeId else null

fun onNewRoute(
    scope: CoroutineScope,
    route: RoutePointsUiData?,
    snapProvider: LegacySnapProvider,
    snappedLocationHistoryBuffer: LocationHistoryBuffer<SnappedLocationData>
) {
    scope.launch {
        // A null route or a change of stop points updates the snap provider and clears the snapped
        // history, so old snaps are not kept for the new route.
        if (route == null || RoutePointsUiDataExtKt.isStopPointChange(route)) {
            snapProvider.onRouteUpdate(route)
            snappedLocationHistoryBuffer.clear()
        }
    }
}
