/*
 * Analytics event for navigating to a stop, with its hasWav flag.
 */
package via.driver.analytics.event

data class NavigatingToStop(val stopId: String?, val hasWav: Boolean) :
    BaseAnalyticsEvent()
