/*
 * Analytics event with nullable ride and stop ids; the walk-on flag defaults to true when omitted.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRidePopUpConfirmed(
    val rideId: String?,
    val isWalkOn: Boolean = true,
    val stopId: String?
) : BaseAnalyticsEvent()
