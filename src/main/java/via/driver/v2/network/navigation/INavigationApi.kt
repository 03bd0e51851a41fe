/*
 * Off-route request whose response comes back through the given callback rather than a returned
 * Call.
 */
package via.driver.v2.network.navigation

import via.driver.network.ViaCallback

/**
 * Callback form of NavigationApi.
 */
interface INavigationApi {
    fun offRouteRequest(body: OffRouteRequestBody, callback: ViaCallback<OffRouteResponse>)
}
