/*
 * Data-only analytics event pairing a subscription type with a client IP address string.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class AvmsSubscribed(
    val subscriptionType: String,
    val clientIpAddress: String
) : BaseAnalyticsEvent()
