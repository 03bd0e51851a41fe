/*
 * Wraps the ride info whose cost fills each walk-on payment option.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class Proposal(val rideInfo: RideInfo) : BaseModel()
