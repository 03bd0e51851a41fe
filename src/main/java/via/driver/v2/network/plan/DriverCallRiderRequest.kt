/*
 * Hands a Retrofit call and callback to the shared request base, typed with ViaBaseResponse and
 * PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class DriverCallRiderRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?
) : ViaBaseRequest<ViaBaseResponse, PlanServiceError>(
    call,
    callback
) {
    /**
     * Every throwable is wrapped in a new PlanServiceError.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
