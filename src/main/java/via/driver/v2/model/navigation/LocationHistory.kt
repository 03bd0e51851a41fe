/*
 * Open location-fix record; it is not a data class, so equality is identity.
 */
package via.driver.v2.model.navigation

open class LocationHistory(
    val speed: Float?,
    val lat: Double,
    val lng: Double,
    val altitude: Double,
    val locationAccuracy: Float,
    val timestamp: Long,
    val azimuth: Float? = null
)
