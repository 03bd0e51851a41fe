/*
 * Event passing only planId by name to BaseAnalyticsEvent, unlike HbReceivedWithNavigation, which
 * also passes routeId.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class HbReceivedWithoutNavigation(planId: String) : BaseAnalyticsEvent(planId = planId)
