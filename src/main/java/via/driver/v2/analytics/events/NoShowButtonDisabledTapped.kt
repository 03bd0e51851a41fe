/*
 * Analytics event with a nullable stop point ID, a required task ID and the timer's remaining
 * seconds as a Double.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowButtonDisabledTapped(
    val stopPointId: String?,
    val taskId: String,
    val timerDurationLeftInSeconds: Double
) : BaseAnalyticsEvent()
