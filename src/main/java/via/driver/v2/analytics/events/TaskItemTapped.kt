/*
 * Analytics event for tapping a task item; only the stop point may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskItemTapped(
    val stopPointId: String?,
    val taskId: String
) : BaseAnalyticsEvent()
