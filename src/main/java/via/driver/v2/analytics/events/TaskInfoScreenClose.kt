/*
 * Analytics event for closing a task info screen; both identifiers may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskInfoScreenClose(
    val stopPointId: String?,
    val taskId: String?
) : BaseAnalyticsEvent()
