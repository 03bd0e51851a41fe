/*
 * Holds the more-options menu items as plain strings, an empty list unless configured.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class MoreOptionsMenu(
    val moreOptionsMenuItems: List<String> = listOf()
) : BaseModel()
