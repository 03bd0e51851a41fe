/*
 * Analytics event carrying the status string of a requested break status update.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class RequestBreakStatusUpdate(val status: String) : BaseAnalyticsEvent()
