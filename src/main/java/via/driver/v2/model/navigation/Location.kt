/*
 * Latitude and longitude with an optional bearing; description defaults to empty, though null is
 * allowed.
 */
package via.driver.v2.model.navigation

data class Location(
    val lat: Double,
    val lng: Double,
    val bearing: Float? = null,
    val description: String? = ""
)
