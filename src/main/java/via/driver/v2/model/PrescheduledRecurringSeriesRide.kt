/*
 * Wraps a nullable id; walk-on payment data uses the first ride's id as a string.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class PrescheduledRecurringSeriesRide(val id: Long?) : BaseModel()
