/*
 * Analytics event data: stopPointId may be null, while taskId and screen must be given.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TasksNoShowButtonTapped(
    val stopPointId: String?,
    val taskId: String,
    val screen: Screen
) : BaseAnalyticsEvent()
