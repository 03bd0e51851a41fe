/*
 * Analytics event carrying the name and port of an unregistered service.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServiceUnregistered(
    val serviceName: String,
    val servicePort: Int,
) : BaseAnalyticsEvent()
