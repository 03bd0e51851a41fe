/*
 * Base for rider edit events, holding a nullable stop id and task id.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

abstract class BaseEditRiderEvent(
    val stopId: String?,
    val taskId: String?
) : BaseAnalyticsEvent()
