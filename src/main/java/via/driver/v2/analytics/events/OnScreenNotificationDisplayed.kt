/*
 * Analytics event for an on-screen notification being shown; a null line name is passed on as an
 * empty string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class OnScreenNotificationDisplayed(
    val notificationType: String, val stopPointId: String? = null, lineName: String? = null
) : BaseAnalyticsEvent(lineName = lineName ?: "")
