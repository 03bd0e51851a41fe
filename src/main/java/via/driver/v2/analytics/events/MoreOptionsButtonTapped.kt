/*
 * Analytics event whose sole payload is a nullable stop ID.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class MoreOptionsButtonTapped(
    val stopId: String?
): BaseAnalyticsEvent()
