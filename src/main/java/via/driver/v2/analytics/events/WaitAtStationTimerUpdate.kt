/*
 * Has the same fields as the start event: a nullable stop id and a duration in seconds.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WaitAtStationTimerUpdate(
    val stopPointId: String?,
    val timerDurationInSeconds: Double
) : BaseAnalyticsEvent()
