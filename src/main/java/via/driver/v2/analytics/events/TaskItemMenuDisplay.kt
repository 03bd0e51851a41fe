/*
 * Analytics event for showing a task item's menu; the stop point may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskItemMenuDisplay(
    val stopPointId: String?,
    val taskId: String
) : BaseAnalyticsEvent()
