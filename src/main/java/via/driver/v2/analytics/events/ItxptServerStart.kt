/*
 * Data-class event recording an ItxptServerType together with the integer port a server starts on.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ItxptServerStart(
    val serverType: ItxptServerType,
    val serverPort: Int,
) : BaseAnalyticsEvent()
