/*
 * Analytics event carrying the name and port of a registered service.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServiceRegistered(
    val serviceName: String,
    val servicePort: Int,
) : BaseAnalyticsEvent()
