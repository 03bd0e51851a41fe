/*
 * Analytics event with nullable stop point and task IDs plus the timer's remaining seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowConfirmationDialogCancelTapped(
    val stopPointId: String?,
    val taskId: String?,
    val timerDurationLeftInSeconds: Double
): BaseAnalyticsEvent()
