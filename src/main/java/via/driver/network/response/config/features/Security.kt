/*
 * Security settings; screenshots stay allowed unless the config sets the flag to false.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class Security(
        val allowScreenshots: Boolean = true) : BaseModel()
