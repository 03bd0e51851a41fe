/*
 * Bulk update request that also keeps its body and an offline client; PlanOfflineClient never
 * stores it whole but stores each request it is split into. Failures become PlanServiceError.
 */
package via.driver.v2.network.plan

import retrofit2.Call

import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.ViaBaseOfflineRequest

class OnlineBulkUpdateRequest(
        val body: BulkUpdateRequestBody,
        call: Call<ViaBaseResponse>?,
        callback: ViaCallback<ViaBaseResponse>,
        baseOfflineClient: BaseOfflineClient
): ViaBaseOfflineRequest<ViaBaseResponse, PlanServiceError>(
        call,
        callback,
        baseOfflineClient
) {
    override fun getError(throwable: Throwable): PlanServiceError = PlanServiceError(throwable)
}
