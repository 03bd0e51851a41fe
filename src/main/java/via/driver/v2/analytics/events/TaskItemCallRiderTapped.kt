/*
 * Analytics event for tapping call-rider on a task, recording the request id and the screen.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskItemCallRiderTapped(
    val stopPointId: String?,
    val taskId: String,
    val requestId: String?,
    val screen: Screen
) : BaseAnalyticsEvent()
