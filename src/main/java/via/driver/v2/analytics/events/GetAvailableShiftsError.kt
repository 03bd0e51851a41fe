/*
 * Data-class event for an available-shifts fetch error, holding a reason string and integer error
 * type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class GetAvailableShiftsError(
   val reason: String,
   val errorType: Int,
) : BaseAnalyticsEvent()
