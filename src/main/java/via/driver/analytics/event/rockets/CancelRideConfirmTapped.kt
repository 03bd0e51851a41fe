/*
 * Analytics event for the cancel-ride confirm tap, carrying the isFlex flag.
 */
package via.driver.analytics.event.rockets

import via.driver.analytics.event.BaseAnalyticsEvent

data class CancelRideConfirmTapped(val isFlex: Boolean) : BaseAnalyticsEvent()
