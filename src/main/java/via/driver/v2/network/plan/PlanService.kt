/*
 * Implements the plan API for the driver app by building one typed request per call and passing it
 * to sendRequest. Ride-task, stop-status, passenger-count, break-wait and online bulk requests
 * also receive mBaseOfflineClient, while the plan, route, heartbeat, break, call and offline bulk
 * requests do not. For queued offline work, onReleaseQueue folds pending entries into one bulk
 * update tagged with the tenant ID. separate does the reverse for an online bulk request,
 * rebuilding one request per known action.
 */
package via.driver.v2.network.plan

import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.offline.BaseOfflineClient
import via.driver.network.offline.BaseOfflineNetworkClient
import via.driver.network.offline.OfflineRequestData
import via.driver.network.offline.ViaBaseOfflineRequest

/**
 * Each method wraps the call from service in a request type and hands it to sendRequest.
 * service may be null, so that call may be null.
 */
class PlanService(url: String) :
    BaseOfflineNetworkClient<PlanApi>(url),
    IPlanApi {

    override fun getPlan(body: BaseRequestBodyV2, callback: ViaCallback<GetPlanResponse>) {
        val req = GetPlanRequest(service?.getPlan(body), callback)
        sendRequest(req)
    }

    override fun getCurrentRouteRequest(
        vehicleId: String,
        tenantId: String,
        cityId: String,
        callback: ViaCallback<GetCurrentRouteResponse>
    ) {
        // The service takes tenantId before vehicleId, the reverse of this method's parameters, so
        // keep that order when editing.
        val req = GetCurrentRouteRequest(service?.currentRouteRequest(tenantId, vehicleId, cityId), callback)
        sendRequest(req)
    }

    override fun performDropoffRequest(body: RiderTasksRequestBody, callback: ViaCallback<RiderTasksResponse>) {
        // Pickup and dropoff share RiderTasksRequest and differ only in which service call they
        // wrap.
        val rideTaskRequest = RiderTasksRequest(service?.performDropoffRequest(body), callback, mBaseOfflineClient)
        sendRequest(rideTaskRequest)
    }

    override fun performPickupRequest(body: RiderTasksRequestBody, callback: ViaCallback<RiderTasksResponse>) {
        val rideTaskRequest = RiderTasksRequest(service?.performPickupRequest(body), callback, mBaseOfflineClient)
        sendRequest(rideTaskRequest)
    }

    override fun requestSpontaneousBreak(
        body: SpontaneousBreakRequestBody,
        callback: ViaCallback<SpontaneousBreakResponse>
    ) {
        val req = SpontaneousBreakRequest(service?.requestSpontaneousBreak(body), callback)
        sendRequest(req)
    }

    override fun sendHeartbeat(
        body: HeartbeatRequestBody,
        callback: ViaCallback<HeartbeatResponse>
    ) {
        val req = HeartbeatRequest(service?.sendHeartbeat(body), callback)
        sendRequest(req)
    }

    override fun performUnexpectedRideTaskRequest(
        body: UnexpectedRideTaskRequestBody,
        callback: ViaCallback<ViaBaseResponse>
    ) {
        val rideTaskRequest = UnexpectedRideTaskRequest(service?.performUnexpectedRideTaskRequest(body), callback, mBaseOfflineClient)
        sendRequest(rideTaskRequest)
    }

    override fun performDropoffAllRequest(body: DropOffAllRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        val rideTaskRequest = DropOffAllRequest(service?.performDropoffAllRequest(body), callback, mBaseOfflineClient)
        sendRequest(rideTaskRequest)
    }

    override fun updatePassengerCount(body: UpdatePassengersCountRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        val rideTaskRequest = UpdatePassengerCountRequest(service?.updatePassengerCount(body), callback, mBaseOfflineClient)
        sendRequest(rideTaskRequest)
    }

    override fun updateBreakWait(body: UpdateBreakWaitRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        // The service method is performUpdateBreakWait, not updateBreakWait.
        val request = UpdateBreakWaitRequest(service?.performUpdateBreakWait(body), callback, mBaseOfflineClient)
        sendRequest(request)
    }

    /**
     * Each call builds a new PlanOfflineClient bound to this service rather than returning a
     * stored one.
     */
    override fun getBaseOfflineClient(): BaseOfflineClient? = PlanOfflineClient(this)
    override fun offlineBulkUpdateRequest(body: BulkUpdateRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        // Unlike onlineBulkUpdateRequest, this request gets neither the offline client nor the
        // body, so separate returns nothing for it.
        val rideTaskRequest = OfflineBulkUpdateRequest(service?.bulkUpdateRequest(body), callback)
        sendRequest(rideTaskRequest)
    }

    // Bundles every queued request whose flag is false into a single bulk update.
    override fun onReleaseQueue(
        requests: HashMap<OfflineRequestData, Boolean>,
        callback: ViaCallback<ViaBaseResponse>
    ) {
        val bulkList = ArrayList<BulkUpdate>()
        // HashMap iteration order is not insertion order, so the bulk list order is unspecified.
        for (dues in requests) {
            // Only entries whose flag is false go into the bulk list. For example, a map {A→false,
            // B→true, C→false} yields a list with A and C.
            if (!dues.value) {
                bulkList.add(BulkUpdate(dues.key.requestBody, dues.key.requestType.action))
            }
        }
        // If no entry qualifies, an empty bulk list is still sent. The tenant ID is read from
        // config when the queue is released.
        offlineBulkUpdateRequest(BulkUpdateRequestBody(bulkList, getTenantId()), callback)
    }

    override fun onlineBulkUpdateRequest(
        body: BulkUpdateRequestBody,
        callback: ViaCallback<ViaBaseResponse>
    ) {
        val rideTaskRequest =
            OnlineBulkUpdateRequest(body, service?.bulkUpdateRequest(body), callback, mBaseOfflineClient)
        sendRequest(rideTaskRequest)
    }

    override fun updateStopStatusRequest(
        bodyUpdate: UpdateStopStatusRequestBody,
        callback: ViaCallback<UpdateStopStatusResponse>
    ) {
        val request = UpdateStopStatusRequest(service?.updateStopStatusRequest(bodyUpdate), callback, mBaseOfflineClient)
        sendRequest(request)
    }

    override fun driverCallRiderRequest(
        body: DriverCallRiderRequestBody,
        callback: ViaCallback<ViaBaseResponse>
    ) {
        val rideTaskRequest = DriverCallRiderRequest(service?.driverCallRiderRequest(body), callback)
        sendRequest(rideTaskRequest)
    }

    override fun heartbeatConfigRequest(
        vehicleId: String?,
        callback: ViaCallback<HeartbeatConfigResponse>
    ) {
        // A null vehicleId is passed straight through to the service call.
        val rideTaskRequest = HeartbeatConfigRequest(service?.heartbeatConfigRequest(vehicleId), callback)
        sendRequest(rideTaskRequest)
    }

    // Splits an online bulk update into its single requests; unknown actions are skipped.
    override fun separate(request: ViaBaseRequest<*, *>): List<ViaBaseOfflineRequest<out ViaBaseResponse, out BaseError>> {
        // Any request other than OnlineBulkUpdateRequest yields an empty list.
        if (request is OnlineBulkUpdateRequest) {
            val bulkRequestBody = request.body.requests
            val retList = ArrayList<ViaBaseOfflineRequest<out ViaBaseResponse, out BaseError>>()
            for (requestData in bulkRequestBody) {
                // Matching is on action strings, and each body is cast to its expected type. A
                // body of the wrong type throws ClassCastException. For example, a bulk holding
                // UpdatePickUp, DropoffAll and an unlisted action yields two requests.
                val baseRequest: ViaBaseOfflineRequest<out ViaBaseResponse, out BaseError>? = when (requestData.action) {
                    OfflineRequestData.OfflineCompatibleRequestType.UpdatePickUp.action -> {
                        // Split requests have a null callback, so their results reach no caller
                        // directly.
                        RiderTasksRequest(service?.performPickupRequest(requestData.body as RiderTasksRequestBody), null, mBaseOfflineClient)
                    }
                    OfflineRequestData.OfflineCompatibleRequestType.UpdateDropOff.action -> {
                        RiderTasksRequest(service?.performDropoffRequest(requestData.body as RiderTasksRequestBody), null, mBaseOfflineClient)
                    }
                    OfflineRequestData.OfflineCompatibleRequestType.DropoffAll.action -> {
                        DropOffAllRequest(service?.performDropoffAllRequest(requestData.body as DropOffAllRequestBody), null, mBaseOfflineClient)
                    }
                    OfflineRequestData.OfflineCompatibleRequestType.UpdateStopPointStatus.action -> {
                        UpdateStopStatusRequest(service?.updateStopStatusRequest(requestData.body as UpdateStopStatusRequestBody), null, mBaseOfflineClient)
                    }
                    else -> null
                }

                // Null results from unmatched actions are dropped, so the list can be shorter than
                // the bulk.
                baseRequest?.let {
                    retList.add(it)
                }
            }
            return retList
        }
        return emptyList()
    }

    /**
     * Read from the city config on every call, so a config change shows up in the next bulk
     * update.
     */
    private fun getTenantId() = ViaDriverApp.getConfigManager().getCityConfig().base.tenantId
}
