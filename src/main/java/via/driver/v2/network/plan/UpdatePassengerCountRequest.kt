/*
 * Hands a passenger-count Retrofit call, its callback and an offline client to
 * ViaBaseOfflineRequest, with failures reported as plan service errors.
 */
package via.driver.v2.network.plan

import retrofit2.Call

import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class UpdatePassengerCountRequest(
        call: Call<ViaBaseResponse>?,
        callback: ViaCallback<ViaBaseResponse>?,
        baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {
    /**
     * Wraps any throwable as a PlanServiceError.
     */
    override fun getError(throwable: Throwable) = PlanServiceError(throwable)
}
