/*
 * Wraps a call and callback for updating a break wait as a ViaBaseOfflineRequest, mapping failures
 * to PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class UpdateBreakWaitRequest(
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {

    /**
     * Converts each throwable into a PlanServiceError, as UnexpectedRideTaskRequest does.
     */
    override fun getError(throwable: Throwable): PlanServiceError =
        PlanServiceError(throwable)

}
