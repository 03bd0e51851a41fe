/*
 * Rental menu entry settings: disabled by default, and the link stays null unless supplied.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class RentalMenuItem(
    val enabled: Boolean = false,
    val rentalMenuItemLink: String? = null
) : BaseModel()
