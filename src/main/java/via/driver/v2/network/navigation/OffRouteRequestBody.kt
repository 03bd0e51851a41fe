/*
 * Request body sending a vehicle id, a route id and a list of location-history entries.
 */
package via.driver.v2.network.navigation

import via.driver.network.BaseRequestBodyV2
import via.driver.v2.model.navigation.LocationHistory

data class OffRouteRequestBody (
    val vehicleId: String,
    val routeId: String,
    val locationsHistory: List<LocationHistory>
): BaseRequestBodyV2()
