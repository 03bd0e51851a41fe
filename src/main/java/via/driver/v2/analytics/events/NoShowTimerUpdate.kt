/*
 * Analytics event carrying a no-show timer's updated duration in seconds for a task.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowTimerUpdate(
    val stopPointId: String?, val taskId: String?, val timerDurationInSeconds: Double
) :
    BaseAnalyticsEvent()
