/*
 * Event data class extending BaseAnalyticsEvent that carries only a stop id, which may be null.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class DropoffAllDialogDisplayed(
    val stopId: String?
) : BaseAnalyticsEvent()
