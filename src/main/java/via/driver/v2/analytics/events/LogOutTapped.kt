/*
 * Analytics event for a logout tap, tagged with the current page as a string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class LogOutTapped(
    val currentPage: String,
) : BaseAnalyticsEvent()
