/*
 * Analytics event with one nullable stop ID, compared by value as a data class.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class MoreOptionsMenuDismiss(
    val stopId: String?
): BaseAnalyticsEvent()
