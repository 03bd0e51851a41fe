package via.driver.v2.network.navigation

import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class NavigationService(url: String) : BaseNetworkClient<NavigationApi>(url), INavigationApi {
    /**
     * Navigation calls allow 20 seconds before timing out.
     */
    override fun getTimeoutSeconds(): Long {
        return 20L
    }

    override fun offRouteRequest(body: OffRouteRequestBody, callback: ViaCallback<OffRouteResponse>) {
        // getService() may be null; the null call still goes to OffRouteRequest, which accepts it.
        sendRequest(OffRouteRequest(getService()?.offRouteRequest(body), callback))
    }

}
