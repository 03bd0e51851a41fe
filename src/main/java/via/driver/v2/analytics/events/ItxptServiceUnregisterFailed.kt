/*
 * Analytics event for a failed service unregistration; the error code and message default to null
 * when omitted.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServiceUnregisterFailed(
    val serviceName: String,
    val servicePort: Int,
    val errorCode: Int? = null,
    val errorMessage: String? = null,
) : BaseAnalyticsEvent()
