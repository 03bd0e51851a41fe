/*
 * Data-class event for a failed shift start, holding a reason string and an integer error type.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class FailedStartShift(
   val reason: String,
   val errorType: Int,
) : BaseAnalyticsEvent()
