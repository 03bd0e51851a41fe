/*
 * Add-rider settings, off by default, using the rider-counter flow and a nested default walk-on
 * block.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class AddRider(
    val enabled: Boolean = false,
    val flow: AddRiderFlow = AddRiderFlow.RIDER_COUNTER,
    val addWalkOn: AddWalkOn = AddWalkOn()
) : BaseModel()
