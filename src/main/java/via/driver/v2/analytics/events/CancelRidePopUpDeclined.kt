/*
 * Analytics event holding ride and stop ids; isWalkOn is true unless passed false.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRidePopUpDeclined(val rideId: String?,
                                   val isWalkOn: Boolean = true,
                                   val stopId: String?) : BaseAnalyticsEvent()
