/*
 * Describes a line by nullable id and colour string, and a nullable trips flag with three states.
 */
package via.driver.network.response.linesService

data class Line(
    val lineId: String?,
    val color: String?,
    val hasTrips: Boolean?
)
