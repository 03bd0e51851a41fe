/*
 * Holds whether pickup and dropoff by typed ID is allowed, off by default, and the keyboard type,
 * NONE unless set.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ManualIdTyping(
    val allowPerformPickupDropoffByIdTyping: Boolean = false,
    val keyboardInputType: KeyboardInputType = KeyboardInputType.NONE
) : BaseModel()
