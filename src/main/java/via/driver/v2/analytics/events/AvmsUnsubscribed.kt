/*
 * Analytics event with a subscription type, a client IP address string, and an UnsubscribeReason.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AvmsUnsubscribed(
    val subscriptionType: String,
    val clientIpAddress: String,
    val reason: UnsubscribeReason
) : BaseAnalyticsEvent()
