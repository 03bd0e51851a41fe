/*
 * Hands a stop-status Retrofit call, its nullable callback and an offline client to
 * ViaBaseOfflineRequest, parsing replies as UpdateStopStatusResponse.
 */
package via.driver.v2.network.plan

import retrofit2.Call

import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class UpdateStopStatusRequest(
        call: Call<UpdateStopStatusResponse>?,
        callback: ViaCallback<UpdateStopStatusResponse>?,
        baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<UpdateStopStatusResponse, PlanServiceError>(call, callback, baseOfflineClient) {
    /**
     * Any throwable becomes a PlanServiceError for callers.
     */
    override fun getError(throwable: Throwable) = PlanServiceError(throwable)
}
