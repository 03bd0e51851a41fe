/*
 * Declares the plan-service calls of the driver app: fetching the plan and current route,
 * reporting rider tasks, breaks, stop status and passenger counts, and sending heartbeats. Each
 * method takes its request data and a ViaCallback typed to the reply and returns nothing, so
 * results arrive only through the callback. Calls that need no specific reply body use
 * ViaBaseResponse.
 */
package via.driver.v2.network.plan

import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback

interface IPlanApi {

    /**
     * Takes the base body type, so any BaseRequestBodyV2 subclass, such as HeartbeatRequestBody,
     * type-checks here.
     */
    fun getPlan(body: BaseRequestBodyV2, callback: ViaCallback<GetPlanResponse>)

    fun getCurrentRouteRequest(
        vehicleId: String,
        tenantId: String,
        cityId: String,
        callback: ViaCallback<GetCurrentRouteResponse>
    )

    fun performPickupRequest(body: RiderTasksRequestBody, callback: ViaCallback<RiderTasksResponse>)
    fun performDropoffRequest(body: RiderTasksRequestBody, callback: ViaCallback<RiderTasksResponse>)
    fun onlineBulkUpdateRequest(body: BulkUpdateRequestBody, callback: ViaCallback<ViaBaseResponse>)
    fun offlineBulkUpdateRequest(body: BulkUpdateRequestBody, callback: ViaCallback<ViaBaseResponse>)
    fun requestSpontaneousBreak(body: SpontaneousBreakRequestBody, callback: ViaCallback<SpontaneousBreakResponse>)
    fun updateStopStatusRequest(bodyUpdate: UpdateStopStatusRequestBody, callback: ViaCallback<UpdateStopStatusResponse>)
    fun updateBreakWait(body: UpdateBreakWaitRequestBody, callback: ViaCallback<ViaBaseResponse>)
    fun performDropoffAllRequest(body: DropOffAllRequestBody, callback: ViaCallback<ViaBaseResponse>)
    fun performUnexpectedRideTaskRequest(body: UnexpectedRideTaskRequestBody, callback: ViaCallback<ViaBaseResponse>)
    fun updatePassengerCount(body: UpdatePassengersCountRequestBody, callback: ViaCallback<ViaBaseResponse>)
    fun driverCallRiderRequest(body: DriverCallRiderRequestBody, callback: ViaCallback<ViaBaseResponse>)
    /**
     * The reply type matches the one HeartbeatRequest wraps, so its call can carry this callback.
     */
    fun sendHeartbeat(body: HeartbeatRequestBody, callback: ViaCallback<HeartbeatResponse>)
    /**
     * Unlike getCurrentRouteRequest, vehicleId here is nullable.
     */
    fun heartbeatConfigRequest(vehicleId: String?, callback: ViaCallback<HeartbeatConfigResponse>)
}
