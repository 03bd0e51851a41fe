/*
 * Analytics event for showing the pickup/dropoff banner, with an unexpected-rider flag.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class PickupDropoffBannerDisplayed(val isUnexpectedRider: Boolean) : BaseAnalyticsEvent()
