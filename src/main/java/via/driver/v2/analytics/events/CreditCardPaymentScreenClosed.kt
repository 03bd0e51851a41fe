/*
 * Event holding nullable ride and stop ids, a walk-on flag and the name of the screen that
 * follows.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CreditCardPaymentScreenClosed(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?,
    val nextScreen: String
): BaseAnalyticsEvent()
