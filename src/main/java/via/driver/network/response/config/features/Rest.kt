/*
 * Rest display flags; both the rest time and the auto-rest popup default to off.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Rest(val displayRestTime: Boolean = false, val displayAutoRestsPopup : Boolean = false) : BaseModel()
