/*
 * Data-only analytics event with nullable ride and stop ids plus a walk-on flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelPaymentOnCreditCardReaderBannerDisplay(
    val rideId: String?,
    val isWalkOn: Boolean,
    val stopId: String?
) : BaseAnalyticsEvent()
