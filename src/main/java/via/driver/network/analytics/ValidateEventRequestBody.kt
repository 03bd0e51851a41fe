/*
 * Validation request for one event's payload; project defaults to driver.
 */
package via.driver.network.analytics

data class ValidateEventRequestBody @JvmOverloads constructor(
    val eventName: String,
    val payload: Map<String, Any>,
    val project: String = "driver"
)
