/*
 * Response holding one flag, isOffRoute, for an off-route request.
 */
package via.driver.v2.network.navigation

import via.driver.network.ViaBaseResponse

data class OffRouteResponse(
    val isOffRoute: Boolean
): ViaBaseResponse()
