/*
 * Analytics event for a server, identified by type and port, failing to start, with an optional
 * error message.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServerStartFailed(
    val serverType: ItxptServerType,
    val serverPort: Int,
    val errorMessage: String?,
) : BaseAnalyticsEvent()
