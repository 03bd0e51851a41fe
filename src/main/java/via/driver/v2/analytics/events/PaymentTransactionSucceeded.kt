/*
 * Analytics event recording a successful payment, with the ride, a walk-on flag and the stop.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PaymentTransactionSucceeded(val rideId: String?, val isWalkOn: Boolean, val stopId: String?) :
  BaseAnalyticsEvent()
