/*
 * Analytics event with nullable ride and stop ids and a CancelRideTrigger; the walk-on flag
 * defaults to true when omitted.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRideButtonTapped(
    val rideId: String?,
    val isWalkOn: Boolean = true,
    val stopId: String?,
    val trigger: CancelRideTrigger
) : BaseAnalyticsEvent()
