/*
 * Analytics event for an auto-close timer start at a stop, with the timer's duration.
 */
package via.driver.analytics.event

data class RiderCounterAutoCloseTimerStart(
    val stopId: String?,
    val timerDuration: Long,
) : BaseAnalyticsEvent()
