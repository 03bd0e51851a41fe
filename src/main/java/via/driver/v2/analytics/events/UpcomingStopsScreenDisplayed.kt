/*
 * Event holding one UpcomingStopsAnalyticsData entry per stop; the list may be empty.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class UpcomingStopsScreenDisplayed(
    val stops: List<UpcomingStopsAnalyticsData>
) : BaseAnalyticsEvent()
