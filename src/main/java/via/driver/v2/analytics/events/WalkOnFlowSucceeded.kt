/*
 * Data class event carrying a nullable ride id and a nullable stop id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WalkOnFlowSucceeded(
    val rideId: String?,
    val stopId: String?
) : BaseAnalyticsEvent()
