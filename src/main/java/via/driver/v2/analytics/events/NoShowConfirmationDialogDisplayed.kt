/*
 * Analytics event with nullable stop point and task IDs and the timer's remaining seconds as a
 * Double.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowConfirmationDialogDisplayed(
    val stopPointId: String?,
    val taskId: String?,
    val timerDurationLeftInSeconds: Double
): BaseAnalyticsEvent()
