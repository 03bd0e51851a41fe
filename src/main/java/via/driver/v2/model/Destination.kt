/*
 * Holds a destination address, copied into walk-on payment UI data.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class Destination(val address: String) : BaseModel()
