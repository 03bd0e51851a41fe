/*
 * Extends LocationHistory with an optional route point id. The other fields pass straight to the
 * parent, and azimuth defaults to null.
 */
package via.driver.v2.model.navigation

class SnappedLocationHistory(
    val pointIdOnRoute: String?,
    speed: Float?,
    lat: Double,
    lng: Double,
    altitude: Double,
    locationAccuracy: Float,
    timestamp: Long,
    azimuth: Float? = null
) : LocationHistory(
    speed, lat, lng, altitude, locationAccuracy, timestamp, azimuth
)
