/*
 * Event with a nullable stop id and a timer duration given in seconds as a Double.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class WaitAtStationTimerStart(
    val stopPointId: String?,
    val timerDurationInSeconds: Double
) : BaseAnalyticsEvent()
