/*
 * Holds whether today's manifest feature is on, off by default, and its link.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ManifestToday(
    val enabled: Boolean = false,
    val manifestTodayLink: String = ""
) : BaseModel()
