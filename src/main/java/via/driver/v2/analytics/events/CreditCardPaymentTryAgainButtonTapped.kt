/*
 * Carries the same ride, walk-on and stop fields as the display event, for a retry tap.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CreditCardPaymentTryAgainButtonTapped(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?
) : BaseAnalyticsEvent()
