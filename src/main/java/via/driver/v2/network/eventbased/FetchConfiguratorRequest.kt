/*
 * Pairs the configurator call with its string callback, and turns any failure throwable into an
 * EventBasedWebViewsError for the base request.
 */
package via.driver.v2.network.eventbased

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class FetchConfiguratorRequest(call: Call<String>?, callback: ViaCallback<String>) :
    ViaBaseRequest<String, EventBasedWebViewsError>(call, callback) {
    override fun getError(throwable: Throwable): EventBasedWebViewsError = EventBasedWebViewsError(throwable)
}
