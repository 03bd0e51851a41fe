/*
 * Wraps a nullable Retrofit call for a RiderTasksResponse and its callback, handing both and the
 * offline client to the offline-capable base request.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class RiderTasksRequest(call: Call<RiderTasksResponse>?, callback: ViaCallback<RiderTasksResponse>?, baseOfflineClient: BaseOfflineClient) : ViaBaseOfflineRequest<RiderTasksResponse, PlanServiceError>(call, callback, baseOfflineClient) {
    /**
     * Any throwable becomes a PlanServiceError.
     */
    override fun getError(throwable: Throwable) = PlanServiceError(throwable)
}
