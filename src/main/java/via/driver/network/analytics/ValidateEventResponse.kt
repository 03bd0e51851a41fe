/*
 * Validation result for one event; error is nullable.
 */
package via.driver.network.analytics

import via.driver.network.ViaBaseResponse

data class ValidateEventResponse(
    val status: String,
    val eventName: String,
    val error: EventValidationError?
) : ViaBaseResponse()
