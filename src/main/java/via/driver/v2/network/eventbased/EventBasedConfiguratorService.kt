/*
 * Posts a configurator fetch to a URL read from city configuration, wrapping the Retrofit call and
 * callback in a FetchConfiguratorRequest for the base client to send.
 */
package via.driver.v2.network.eventbased

import via.driver.general.ViaDriverApp
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class EventBasedConfiguratorService(url: String) :
    BaseNetworkClient<EventBasedWebViewsApi>(url),
    IEventBasedWebViewsApi {
    override fun fetchConfigurator(
        body: FetchConfiguratorRequestBody,
        callback: ViaCallback<String>
    ) {
        // Read on every call, so a configuration change takes effect on the next fetch.
        val webViewsConfiguratorUrl =
            ViaDriverApp.getConfigManager().cityConfig.features.eventBasedWebViews.webViewsConfiguratorUrl
        val request = FetchConfiguratorRequest(
            call = service?.fetchConfigurator(
                webViewsConfiguratorUrl,
                body
            ),
            callback = callback
        )
        sendRequest(request)
    }
}
