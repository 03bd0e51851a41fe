/*
 * Holds one validator error message with its id and a mutable list index.
 */
package via.driver.v2.analytics.data

import via.driver.model.BaseModel

data class EventValidatorErrorUiData(val error: String, val id: String, var index: Int = 0) :
    BaseModel()
