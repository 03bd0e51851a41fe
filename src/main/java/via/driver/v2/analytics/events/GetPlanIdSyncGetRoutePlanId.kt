/*
 * Event pairing getPlanId and getRoutePlanId strings, handing routeId positionally to the
 * BaseAnalyticsEvent constructor.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class GetPlanIdSyncGetRoutePlanId(
    val getPlanId: String,
    val getRoutePlanId: String,
    routeId: String,
) : BaseAnalyticsEvent(routeId)
