package via.driver.v2.network.navigation

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class NavigationService(url: String) : BaseNetworkClient<NavigationApi>(url), INavigationApi {
    /**
     * Navigation calls allow 20 seconds before timing out.
     */
    override val timeoutSeconds: Long
        get() = 20L

    override fun offRouteRequest(body: OffRouteRequestBody, callback: ViaCallback<OffRouteResponse>) {
        // service may be null; the null call still goes to OffRouteRequest, which accepts it.
        sendRequest(OffRouteRequest(service?.offRouteRequest(body), callback))
    }

}
