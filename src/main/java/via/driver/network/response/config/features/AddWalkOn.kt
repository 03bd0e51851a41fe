/*
 * Walk-on settings nested inside AddRider; by default the menu entry is off and showButton is
 * NEVER.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

@Suppress("PROVIDED_RUNTIME_TOO_LOW")
data class AddWalkOn(
        val enabledInMenu: Boolean = false,
        val showButton: ShowAddWalkOnButton = ShowAddWalkOnButton.NEVER,
        val webPageLink: String = ""
) : BaseModel()
