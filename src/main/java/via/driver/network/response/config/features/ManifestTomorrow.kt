/*
 * Holds whether tomorrow's manifest feature is on, off by default, and its link.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ManifestTomorrow(
    val enabled: Boolean = false,
    val manifestTomorrowLink: String = ""
) : BaseModel()
