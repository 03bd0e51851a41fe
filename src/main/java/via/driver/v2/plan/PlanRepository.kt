/*
 * Forwards the driver plan's network requests to PlanService, one method per request, passing each
 * body and callback straight through. No method returns a result; outcomes arrive only on the
 * ViaCallback passed in, so callers react in onSuccess or onError. Only fetchPlan and
 * fetchCurrentRoute suspend, switching to the IO dispatcher for the service call, while the others
 * call the service on the caller's thread.
 */
package via.driver.v2.plan

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import via.driver.network.BaseError
import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.v2.network.plan.BulkUpdateRequestBody
import via.driver.v2.network.plan.DriverCallRiderRequestBody
import via.driver.v2.network.plan.DropOffAllRequestBody
import via.driver.v2.network.plan.GetCurrentRouteResponse
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.PlanService
import via.driver.v2.network.plan.RiderTasksRequestBody
import via.driver.v2.network.plan.RiderTasksResponse
import via.driver.v2.network.plan.SpontaneousBreakRequestBody
import via.driver.v2.network.plan.SpontaneousBreakResponse
import via.driver.v2.network.plan.UnexpectedRideTaskRequestBody
import via.driver.v2.network.plan.UpdateBreakWaitRequestBody
import via.driver.v2.network.plan.UpdatePassengersCountRequestBody
import via.driver.v2.network.plan.UpdateStopStatusRequestBody
import via.driver.v2.network.plan.UpdateStopStatusResponse

class PlanRepository(private val planService: PlanService) {

    fun sendBulkUpdate(body: BulkUpdateRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        planService.onlineBulkUpdateRequest(body, callback)
    }

    /**
     * Only the service call runs on the IO dispatcher, and the caller resumes once that call
     * returns, not when the plan arrives; the plan or the error is delivered to the callback. Each
     * fetch sends a new BaseRequestBodyV2 built with no arguments.
     */
    suspend fun fetchPlan(callback: ViaCallback<GetPlanResponse>) {
        withContext(Dispatchers.IO) {
            planService.getPlan(BaseRequestBodyV2(), callback)
        }
    }

    /**
     * The vehicle, tenant and city ids reach the service as given, so an empty cityId is sent
     * unchanged.
     */
    suspend fun fetchCurrentRoute(vehicleId: String, tenantId: String, cityId: String, callback: ViaCallback<GetCurrentRouteResponse>) {
        withContext(Dispatchers.IO) {
            planService.getCurrentRouteRequest(vehicleId, tenantId, cityId, callback)
        }
    }

    /**
     * Pickup and dropoff share RiderTasksRequestBody, so the body does not decide the request: the
     * caller's choice of method does.
     */
    fun requestDropoff(body: RiderTasksRequestBody, callback: ViaCallback<RiderTasksResponse>) {
        planService.performDropoffRequest(body, callback)
    }

    fun requestPickup(body: RiderTasksRequestBody, callback: ViaCallback<RiderTasksResponse>) {
        planService.performPickupRequest(body, callback)
    }

    fun requestSpontaneousBreak(body: SpontaneousBreakRequestBody, callback: ViaCallback<SpontaneousBreakResponse>) {
        planService.requestSpontaneousBreak(body, callback)
    }

    fun requestUnexpectedRideTask(body: UnexpectedRideTaskRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        planService.performUnexpectedRideTaskRequest(body, callback)
    }

    fun dropOffAll(body: DropOffAllRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        planService.performDropoffAllRequest(body, callback)
    }

    fun callRider(body: DriverCallRiderRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        planService.driverCallRiderRequest(body, callback)
    }

    /**
     * The callback defaults to null so callers may ignore the result, yet the service is always
     * handed a non-null callback.
     */
    fun updatePassengerCount(body: UpdatePassengersCountRequestBody, callback: ViaCallback<ViaBaseResponse>? = null) {
        // Without a callback the result is not needed.
        planService.updatePassengerCount(body, callback ?: object : ViaCallback<ViaBaseResponse> {
            // Both handlers are empty, so a failed count update reaches no caller.
            override fun onSuccess(response: ViaBaseResponse) {}
            override fun onError(error: BaseError?) {}
        })
    }

    fun updateBreakWait(body: UpdateBreakWaitRequestBody, callback: ViaCallback<ViaBaseResponse>) {
        planService.updateBreakWait(body, callback)
    }

    fun updateStopStatus(bodyUpdate: UpdateStopStatusRequestBody, callback: ViaCallback<UpdateStopStatusResponse>){
        planService.updateStopStatusRequest(bodyUpdate, callback)
    }

}
