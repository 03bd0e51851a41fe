/*
 * Carries the same ride, walk-on and stop fields as the close event, without a next screen.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CreditCardPaymentScreenDisplay(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?
) : BaseAnalyticsEvent()
