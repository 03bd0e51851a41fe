/*
 * Callback contract for the configurator fetch; the reply arrives as a string.
 */
package via.driver.v2.network.eventbased

import via.driver.network.ViaCallback

interface IEventBasedWebViewsApi {
    fun fetchConfigurator(body: FetchConfiguratorRequestBody, callback: ViaCallback<String>)
}
