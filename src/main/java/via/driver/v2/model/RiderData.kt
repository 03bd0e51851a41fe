/*
 * Holds the rider's first name, copied into walk-on payment UI data.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class RiderData(val firstName: String) : BaseModel()
