/*
 * Immutable config value in which every field has a default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * By default it is disabled, with an empty link and no tags.
 */
data class ViaCal(
    val enabled: Boolean = false,
    val webPageLink: String = "",
    val driverTags: List<ViaCalTags> = emptyList(),
) : BaseModel()
