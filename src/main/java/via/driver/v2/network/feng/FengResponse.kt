/*
 * Shift-execution reply: a status plus optional error text and detail.
 */
package via.driver.v2.network.feng

import via.driver.network.ViaBaseResponse

data class FengResponse(
    val status: String,
    val error: String?,
    val detail: ErrorDetailsResponse?
) : ViaBaseResponse()
