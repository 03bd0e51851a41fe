/*
 * Event data extending BaseAnalyticsEvent that holds only a nullable stop id.
 */
package via.driver.analytics.event

data class RiderCounterScreenDisplay(val stopId: String?) : BaseAnalyticsEvent()
