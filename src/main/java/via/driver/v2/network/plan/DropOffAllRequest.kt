/*
 * Request wrapper that hands a Retrofit call, its callback and an offline client to the
 * offline-capable base class, and reports failures as PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class DropOffAllRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(
    call,
    callback,
    baseOfflineClient
) {
    /**
     * Every throwable becomes a PlanServiceError that wraps it.
     */
    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }
}
