/*
 * Wraps a call and callback for reporting an unexpected ride task as a ViaBaseOfflineRequest,
 * turning failures into PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class UnexpectedRideTaskRequest (
    call: Call<ViaBaseResponse>?,
    callback: ViaCallback<ViaBaseResponse>?,
    baseOfflineClient: BaseOfflineClient
) : ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(call, callback, baseOfflineClient) {

    override fun getError(throwable: Throwable): PlanServiceError {
        return PlanServiceError(throwable)
    }

    /**
     * Always true; UpdateBreakWaitRequest does not override this.
     */
    override fun isOfflineCompatible(): Boolean = true
}
