/*
 * Immutable config value holding two required flags and an optional reason list.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

/**
 * Only reasonsItems has a default, an empty list.
 */
data class UnsuccessfulDropoffReasons (
    val showNoteFromBusinessOnUnsuccessfulDo: Boolean,
    val reasonsItems: List<ReasonItem> = emptyList(),
    val enabled: Boolean
) : BaseModel()
