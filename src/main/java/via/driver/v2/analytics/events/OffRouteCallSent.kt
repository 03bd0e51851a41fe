/*
 * Off-route event for an off-route call being sent, with non-null snapped coordinates.
 */
package via.driver.v2.analytics.events

class OffRouteCallSent(
    lastRouteId: String?, snappedLatitude: Double, snappedLongitude: Double, offRouteState: String?
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
