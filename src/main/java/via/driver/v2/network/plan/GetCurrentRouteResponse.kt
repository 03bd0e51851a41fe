/*
 * Response carrying a route id, its list of route points, and an optional plan id, receipt
 * timestamp and reason.
 */
package via.driver.v2.network.plan

import via.driver.network.ViaBaseResponse
import via.driver.v2.model.navigation.RoutePoint

data class GetCurrentRouteResponse(
    val id: String,
    val routePoints: List<RoutePoint>,
    val executionPlanId: String?,
    val serverReceiptTs: Double?,
    val reason: String?
) : ViaBaseResponse()
