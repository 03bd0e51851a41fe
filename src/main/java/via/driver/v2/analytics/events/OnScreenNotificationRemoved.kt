/*
 * Analytics event for a removed on-screen notification; the reason defaults to by_timer.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class OnScreenNotificationRemoved(
    val notificationType: String,
    val reason: String = "by_timer"
) : BaseAnalyticsEvent()
