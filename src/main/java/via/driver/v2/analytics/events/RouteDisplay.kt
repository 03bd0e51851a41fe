/*
 * Analytics event naming the displayed route, with an optional reason.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class RouteDisplay(val routeIdentifier: String, val reason: String?) : BaseAnalyticsEvent()
