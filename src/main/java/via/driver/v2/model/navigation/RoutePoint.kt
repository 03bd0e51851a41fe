/*
 * One route point with its position and id, plus an optional ETA, type, instruction and geographic
 * details.
 */
package via.driver.v2.model.navigation

data class RoutePoint(
    val location: Location,
    val id: String,
    val eta: Double?,
    val pointType: PointType?,
    val instruction: Instruction?,
    val geoDetails: GeoDetails?,
)
