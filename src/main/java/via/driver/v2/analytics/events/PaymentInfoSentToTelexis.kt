/*
 * Analytics event recording payment details that were sent, with product code, price, a walk-on
 * flag and an optional ride ID and addresses.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PaymentInfoSentToTelexis(
    val rideId: String?,
    val paymentRequestId: String,
    val isWalkOn: Boolean,
    val productCode: String,
    val price: Double,
    val pickupAddress: String?,
    val dropoffAddress: String?
) : BaseAnalyticsEvent()
