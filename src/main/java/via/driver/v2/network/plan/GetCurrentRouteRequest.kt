/*
 * Wraps the current-route call in the shared request base; the callback must be non-null, while
 * the call may be null.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetCurrentRouteRequest(
    call: Call<GetCurrentRouteResponse>?,
    callback: ViaCallback<GetCurrentRouteResponse>
) : ViaBaseRequest<GetCurrentRouteResponse, PlanServiceError>(
    call,
    callback
) {
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
