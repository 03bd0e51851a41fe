/*
 * Analytics event for closing a task item menu, recording which trigger closed it.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskItemMenuClose(
    val stopPointId: String?,
    val taskId: String,
    val trigger: TaskMenuCloseTrigger
) : BaseAnalyticsEvent()
