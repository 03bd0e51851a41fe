/*
 * Analytics event for closing phone scanning mode, carrying the isAuto flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PhoneScanningModeClosed(val isAuto: Boolean) : BaseAnalyticsEvent()
