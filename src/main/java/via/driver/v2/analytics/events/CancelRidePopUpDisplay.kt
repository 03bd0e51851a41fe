/*
 * Same fields as the declined event; stopId has no default, so callers must supply it.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRidePopUpDisplay(val rideId: String?,
                                  val isWalkOn: Boolean = true,
                                  val stopId: String?): BaseAnalyticsEvent()
