/*
 * Connects a Retrofit call for the plan and its callback to the shared base request type.
 */
package via.driver.v2.network.plan

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class GetPlanRequest(
    call: Call<GetPlanResponse>?,
    callback: ViaCallback<GetPlanResponse>) :
    ViaBaseRequest<GetPlanResponse, PlanServiceError>(call, callback) {

    /**
     * Wraps any throwable in a PlanServiceError, the error type this request reports.
     */
    override fun getError(throwable: Throwable) = PlanServiceError(throwable)

}
