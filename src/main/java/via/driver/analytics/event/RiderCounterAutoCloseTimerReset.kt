/*
 * Analytics event for an auto-close timer reset, with the full duration and the time left, which
 * may be null.
 */
package via.driver.analytics.event

data class RiderCounterAutoCloseTimerReset(
    val stopId: String?,
    val timerDuration: Long,
    val timeLeft: Double?,
) : BaseAnalyticsEvent()
