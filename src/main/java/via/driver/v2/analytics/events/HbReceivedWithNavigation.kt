/*
 * Event passing both planId and routeId by name into the BaseAnalyticsEvent constructor.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class HbReceivedWithNavigation(planId: String, routeId:String) : BaseAnalyticsEvent(routeId = routeId, planId = planId)
