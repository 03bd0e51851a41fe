/*
 * Wraps a bulk update Call, which may be null, and its callback with no offline client; every
 * failure becomes a PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call

import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

class OfflineBulkUpdateRequest(
        call: Call<ViaBaseResponse>?,
        callback: ViaCallback<ViaBaseResponse>
): ViaBaseRequest<ViaBaseResponse, PlanServiceError>(
        call,
        callback
) {
    override fun getError(throwable: Throwable): PlanServiceError = PlanServiceError(throwable)
}
