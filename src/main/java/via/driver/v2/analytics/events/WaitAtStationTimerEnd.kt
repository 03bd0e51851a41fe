/*
 * Event recording a nullable stop id and a non-null flag for whether the timer ended.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WaitAtStationTimerEnd(
    val stopPointId: String?,
    val isTimerEnded: Boolean
) : BaseAnalyticsEvent()
