/*
 * Reroute banner analytics event that passes the route id, snapped coordinates and off-route state
 * unchanged to OffRouteBaseEvent.
 */
package via.driver.v2.analytics.events

class RerouteBannerDisplayed(
  lastRouteId: String?,
  snappedLatitude: Double,
  snappedLongitude: Double,
  offRouteState: String?
) : OffRouteBaseEvent(lastRouteId, snappedLatitude, snappedLongitude, offRouteState)
