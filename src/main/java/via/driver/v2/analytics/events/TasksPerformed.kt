/*
 * Analytics event data for several task IDs at one non-null stop point; eta defaults to null and
 * isOutOfOrder to false.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TasksPerformed(
    val stopPointId: String,
    val taskIds: List<String>,
    val identifierType: String?,
    val taskStatus: TaskStatus,
    val eta: Double? = null,
    val isOutOfOrder: Boolean = false,
) : BaseAnalyticsEvent()
