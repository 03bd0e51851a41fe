/*
 * Analytics event holding the typed ID, a nullable stop ID and an unexpected flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ManualIdTypingActionConfirmTapped(
    val typedId: String,
    val stopId: String?,
    val isUnexpected: Boolean
): BaseAnalyticsEvent()
