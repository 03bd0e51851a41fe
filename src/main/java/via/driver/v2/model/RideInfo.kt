package via.driver.v2.model

import via.driver.model.BaseModel

/**
 * Payment amounts are parsed from rideCostStr, which must contain a number.
 */
data class RideInfo(
    val rideCost: Double,
    val rideCostStr: String
) : BaseModel()
