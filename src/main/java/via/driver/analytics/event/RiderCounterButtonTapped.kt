/*
 * Analytics event that carries only the stop id when the rider counter button is tapped.
 */
package via.driver.analytics.event

data class RiderCounterButtonTapped(
    val stopId: String?,
) : BaseAnalyticsEvent()
