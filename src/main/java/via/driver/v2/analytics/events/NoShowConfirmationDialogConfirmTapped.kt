/*
 * Analytics event with the same fields as the cancel event: nullable stop point and task IDs, and
 * seconds left.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class NoShowConfirmationDialogConfirmTapped(
    val stopPointId: String?,
    val taskId: String?,
    val timerDurationLeftInSeconds: Double
): BaseAnalyticsEvent()
