/*
 * A booking uuid plus optional recurring series rides; walk-on payment data reads only the first
 * ride's id.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class WalkOnBooking(
    val uuid: String,
    val prescheduledRecurringSeriesRides: List<PrescheduledRecurringSeriesRide>?
) : BaseModel()
