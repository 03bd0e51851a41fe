/*
 * One failed event validation; commonName may be absent.
 */
package via.driver.network.analytics

data class EventValidationError(
    val eventName: String,
    val commonName: String?,
    val errorMessage: String)
