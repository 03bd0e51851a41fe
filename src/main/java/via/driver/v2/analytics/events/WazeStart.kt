package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

/**
 * **Required props:**\
 * stopPointId: String?
 * isManualStart: Boolean
 */
data class WazeStart(val stopPointId: String?, val isManualStart: Boolean) : BaseAnalyticsEvent()
