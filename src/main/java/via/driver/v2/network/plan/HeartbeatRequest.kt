/*
 * Binds a possibly null Retrofit heartbeat call to its callback, typed so that errors take the
 * PlanServiceError form built by getError.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class HeartbeatRequest(
    call: Call<HeartbeatResponse>?,
    callback: ViaCallback<HeartbeatResponse>
) : ViaBaseRequest<HeartbeatResponse, PlanServiceError>(call, callback) {

    override fun getError(throwable: Throwable): PlanServiceError = PlanServiceError(throwable)
}
