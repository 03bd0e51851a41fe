package via.driver.v2.network.plan

import via.driver.network.IOfflineBulkHandler
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.offline.BaseOfflineClient

class PlanOfflineClient(offlineBulkHandler: IOfflineBulkHandler): BaseOfflineClient(offlineBulkHandler) {
    /**
     * Answers with the response type the request's callback takes; an empty ViaBaseResponse otherwise.
     */
    override fun handleRequest(request: ViaBaseRequest<*, *>): ViaBaseResponse = when (request) {
        is RiderTasksRequest -> RiderTasksResponse("SUCCESS")
        is UpdateStopStatusRequest -> UpdateStopStatusResponse(true)
        else -> ViaBaseResponse()
    }

    // do not save OnlineBulkUpdateRequest directly, must save the unpacked individual request objects
    override fun handleOfflineRequest(request: ViaBaseRequest<*, *>, isValidationError: Boolean) {
        if (request is OnlineBulkUpdateRequest) {
            // Each separated request keeps the caller's isValidationError flag. If separate
            // returns an empty list, nothing is stored.
            mListener.separate(request).forEach {
                super.handleOfflineRequest(it, isValidationError)
            }
        } else {
            super.handleOfflineRequest(request, isValidationError)
        }
    }
}
