/*
 * Connects a Retrofit call for heartbeat configuration and its callback to the base request,
 * sharing the plan service's error type.
 */
package via.driver.v2.network.plan

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class HeartbeatConfigRequest(
    call: Call<HeartbeatConfigResponse>?,
    callback: ViaCallback<HeartbeatConfigResponse>) :
    ViaBaseRequest<HeartbeatConfigResponse, PlanServiceError>(call, callback) {

    /**
     * Uses PlanServiceError here too, so heartbeat failures look like plan failures.
     */
    override fun getError(throwable: Throwable) = PlanServiceError(throwable)

}
