/*
 * Analytics event data where both IDs may be null and isUnexpected defaults to false.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TasksUndoButtonTapped(
    val stopPointId: String?,
    val taskId: String?,
    val isUnexpected:Boolean = false
) : BaseAnalyticsEvent()
