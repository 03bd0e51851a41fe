/*
 * Event with a nullable stop id and minutes late, plus a non-null flag for lateness to the next
 * stop point.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class TimelinessNotificationDisplayed(
    val stopPointId: String?,
    val minutesLate: Int?,
    val isLateForNextStopPoint: Boolean
) : BaseAnalyticsEvent()
