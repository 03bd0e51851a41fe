/*
 * Pairs a ticket field key with its string value.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class SuncoTicketFieldItem (
    val key: SuncoTicketFieldItemKeys?,
    val value: String = ""
) : BaseModel()
