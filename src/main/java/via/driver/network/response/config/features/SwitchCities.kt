/*
 * Flags for where city switching is offered: settings, login page, or both.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class SwitchCities(
    val availableAtSettings : Boolean = false,
    val availableAtLoginPage : Boolean = false
) : BaseModel()
