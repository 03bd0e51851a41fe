/*
 * Analytics event for a successful QR scan, carrying the isInternalScanning and
 * riderInCurrentStopPoint flags.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class ScanQrSucceeded(val isInternalScanning: Boolean, val riderInCurrentStopPoint: Boolean) :
  BaseAnalyticsEvent()
