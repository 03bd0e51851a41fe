/*
 * Carries four nullable ids: a line, a trip and that trip's first and last stops.
 */
package via.driver.network.response.linesService

data class GetCurrentLineResponse(
    val lineId: String?,
    val tripId: String?,
    val firstStopId: String?,
    val lastStopId: String?
)
