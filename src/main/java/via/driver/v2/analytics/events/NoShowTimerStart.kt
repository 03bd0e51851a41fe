/*
 * Analytics event for starting a task's no-show timer, with its duration in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowTimerStart(
    val stopPointId: String?, val taskId: String?, val timerDurationInSeconds: Double
) :
    BaseAnalyticsEvent()
