/*
 * Wraps a single string in a BaseModel data class.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ViaCalTags(val viaCalTags: String) : BaseModel()
