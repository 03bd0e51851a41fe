/*
 * Holds one retry delay in seconds, 5 unless the config sets another.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class ItxptLocation(val retryDelayInSeconds: Long = 5) : BaseModel()
