package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Configurable values for EarlyLeaveStation reason
 * @param [id] that a reason has
 * @param [stringKey] to take a translation
 * @param [allowEarlyLeave] should driver be allowed to leave station when click this reason
 */
data class EarlyLeaveStationReason(
    val id: String = "",
    val stringKey: String = "",
    val allowEarlyLeave: Boolean
) : BaseModel()
