/*
 * Analytics event pairing a nullable stop ID with a required action string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class MoreOptionsMenuButtonTapped(
    val stopId: String?,
    val action: String
): BaseAnalyticsEvent()
