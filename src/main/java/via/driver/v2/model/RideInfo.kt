package via.driver.v2.model

import via.driver.model.BaseModel

/**
 * Payment amounts are taken from rideCost; rideCostStr is the cost as shown.
 */
data class RideInfo(
    val rideCost: Double,
    val rideCostStr: String
) : BaseModel()
