/*
 * Pairs a nullable Retrofit call with a non-null callback, using the plain base request instead of
 * the offline one.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class SpontaneousBreakRequest(
    call: Call<SpontaneousBreakResponse>?,
    callback: ViaCallback<SpontaneousBreakResponse>
) : ViaBaseRequest<SpontaneousBreakResponse, PlanServiceError>(call, callback) {
    /**
     * Each throwable is mapped to PlanServiceError.
     */
    override fun getError(throwable: Throwable) = PlanServiceError(throwable)
}
