/*
 * Analytics event for a newly added task, carrying the task id, optional external and internal
 * rider ids, and a pickup flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TaskAdded(
    val taskId: String,
    val externalRiderId: String?,
    val internalRiderId: String?,
    val isPickup: Boolean,
    val identifierType: String
) : BaseAnalyticsEvent()
