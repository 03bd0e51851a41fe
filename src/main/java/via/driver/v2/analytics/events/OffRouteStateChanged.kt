/*
 * Off-route event for a change of state, carrying the previous state next to the new
 * offRouteState.
 */
package via.driver.v2.analytics.events

class OffRouteStateChanged(
    lastRouteId: String?,
    snappedLatitude: Double,
    snappedLongitude: Double,
    offRouteState: String?,
    val oldState: String?
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
