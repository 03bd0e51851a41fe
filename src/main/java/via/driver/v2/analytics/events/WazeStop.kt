package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * **Required props:**\
 * stopPointId: String?
 * isManualStart: Boolean
 * reason: String
 * timeAwayInMillis: String
 */
data class WazeStop(
    val stopPointId: String?,
    val isManualStart: Boolean,
    val reason: String,
    val timeAwayInMillis: String
) : BaseAnalyticsEvent()
