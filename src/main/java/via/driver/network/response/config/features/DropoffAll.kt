package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Action item configurations
 *
 * [enabled] whether to show an action , default = `false`.
 */
data class DropoffAll(val enabled: Boolean = false) : BaseModel()
