package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * **Required props:**\
 * identifierType: String
 * stopId: String?
 * rideTaskActionType: String
 */
data class WalkOnRiderAdded(
    val identifierType: String,
    val stopId: String?,
    val rideTaskActionType: String
) : BaseAnalyticsEvent()
