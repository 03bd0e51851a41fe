/*
 * Event with a nullable stop point id and a scheduled time kept as a nullable string rather than a
 * time type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CurrentStopPointChanged(
    val stopPointId: String?,
    val scheduledForTime: String?
): BaseAnalyticsEvent()
