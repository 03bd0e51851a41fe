/*
 * Force-update settings; by default they are disabled, non-blocking, and set minimum supported
 * version 0.0.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ForceUpdateProperties(
        val enabled: Boolean = false,
        val minSupportedVersion: String = "0.0",
        val shouldBlock: Boolean = false
) : BaseModel()
