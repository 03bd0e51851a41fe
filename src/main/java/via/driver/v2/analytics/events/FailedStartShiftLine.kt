/*
 * Same reason and integer error-type payload as FailedStartShift, kept as its own line-specific
 * event class.
 */
package via.driver.v2.analytics.events

import via.driver.analytics.event.BaseAnalyticsEvent

data class FailedStartShiftLine(
   val reason: String,
   val errorType: Int,
) : BaseAnalyticsEvent()
