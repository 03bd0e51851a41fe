/*
 * Analytics event naming the stop whose rider counter auto-close timer ended.
 */
package via.driver.analytics.event

data class RiderCounterAutoCloseTimerEnd(
    val stopId: String?,
) : BaseAnalyticsEvent()
