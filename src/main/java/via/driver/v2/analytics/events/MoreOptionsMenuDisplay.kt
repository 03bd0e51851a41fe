/*
 * Analytics event with a nullable stop ID and a nullable list of action strings.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class MoreOptionsMenuDisplay(
    val stopId: String?,
    val actions: List<String>?
): BaseAnalyticsEvent()
