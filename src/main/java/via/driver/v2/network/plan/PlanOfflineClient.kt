package via.driver.v2.network.plan

import via.driver.network.IOfflineBulkHandler
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.offline.BaseOfflineClient

class PlanOfflineClient(offlineBulkHandler: IOfflineBulkHandler): BaseOfflineClient(offlineBulkHandler) {
    /**
     * Returns an empty ViaBaseResponse whatever the request.
     */
    override fun handleRequest(request: ViaBaseRequest<*, *>): ViaBaseResponse = ViaBaseResponse()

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
