/*
 * Wraps an optional Retrofit call for off-route checks and types failures as NavigationError.
 */
package via.driver.v2.network.navigation

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class OffRouteRequest(call: Call<OffRouteResponse>?, callback: ViaCallback<OffRouteResponse>) : ViaBaseRequest<OffRouteResponse, NavigationError>(call, callback) {
    /**
     * Each throwable is wrapped as-is in a NavigationError.
     */
    override fun getError(throwable: Throwable): NavigationError {
        return NavigationError(throwable)
    }
}
