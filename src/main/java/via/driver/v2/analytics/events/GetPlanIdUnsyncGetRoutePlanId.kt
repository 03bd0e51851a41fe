/*
 * Unsync counterpart of GetPlanIdSyncGetRoutePlanId with the same fields, also handing routeId
 * positionally to BaseAnalyticsEvent.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

class GetPlanIdUnsyncGetRoutePlanId(
    val getPlanId: String,
    val getRoutePlanId: String,
    routeId: String,
) : BaseAnalyticsEvent(routeId)
