/*
 * Analytics event whose only payload is a stop ID, which may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ManualIdTypingButtonTapped(
    val stopId: String?
): BaseAnalyticsEvent()
