/*
 * Analytics event for the cancel-ride cancel tap, carrying the isFlex flag.
 */
package via.driver.analytics.event.rockets

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRideCancelTapped(val isFlex: Boolean) : BaseAnalyticsEvent()
