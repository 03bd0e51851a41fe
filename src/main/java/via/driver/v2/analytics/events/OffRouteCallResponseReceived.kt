/*
 * Off-route event for a reply to an off-route call, flagging whether the vehicle is off route and
 * whether the call failed.
 */
package via.driver.v2.analytics.events

class OffRouteCallResponseReceived(
    lastRouteId: String?,
    snappedLatitude: Double,
    snappedLongitude: Double,
    offRouteState: String?,
    val isOffRoute: Boolean,
    val isError: Boolean
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
