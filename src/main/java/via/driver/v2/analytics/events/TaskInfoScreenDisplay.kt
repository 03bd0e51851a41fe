/*
 * Analytics event for showing a task info screen, recording what triggered the display.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskInfoScreenDisplay(
    val stopPointId: String?,
    val taskId: String,
    val trigger: InfoScreenDisplayTrigger
) : BaseAnalyticsEvent()
