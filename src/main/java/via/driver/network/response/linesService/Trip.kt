/*
 * Describes a trip by a nullable id plus nullable first and last stop ids.
 */
package via.driver.network.response.linesService

data class Trip(
    val tripId: String?,
    val firstStopId: String?,
    val lastStopId: String?
)
