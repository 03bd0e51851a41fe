/*
 * Declares the driver's plan and heartbeat endpoints for Retrofit, which builds the implementation
 * from these annotations. Each method only builds a Call, and nothing is sent until the caller
 * executes or enqueues it. Most endpoints POST a request body, while the two GETs send their
 * arguments as query parameters whose keys come from the companion constants.
 */
package via.driver.v2.network.plan

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import via.driver.network.BaseRequestBodyV2
import via.driver.network.ViaBaseResponse

interface PlanApi {

    @POST("driver/planx/plan/executor/getPlan")
    fun getPlan(@Body body: BaseRequestBodyV2): Call<GetPlanResponse>

    /**
     * Returns only the base response type, the same Call type that both bulk-update request
     * classes wrap.
     */
    @POST("driver/planx/plan/executor/bulkUpdate")
    fun bulkUpdateRequest(@Body body: BulkUpdateRequestBody): Call<ViaBaseResponse>

    /**
     * Pickup below shares this body and response type and differs only by path.
     */
    @POST("driver/planx/plan/executor/dropoff")
    fun performDropoffRequest(@Body body: RiderTasksRequestBody): Call<RiderTasksResponse>

    @POST("driver/planx/plan/executor/pickup")
    fun performPickupRequest(@Body body: RiderTasksRequestBody): Call<RiderTasksResponse>

    @POST("driver/planx/plan/executor/dropoffAll")
    fun performDropoffAllRequest(@Body body: DropOffAllRequestBody): Call<ViaBaseResponse>

    @POST("driver/planx/plan/executor/unexpectedRideTask")
    fun performUnexpectedRideTaskRequest(@Body body: UnexpectedRideTaskRequestBody): Call<ViaBaseResponse>

    @POST("driver/planx/plan/executor/updateStopStatus")
    fun updateStopStatusRequest(@Body bodyUpdate: UpdateStopStatusRequestBody): Call<UpdateStopStatusResponse>

    @POST("driver/planx/plan/executor/requestBreak")
    fun requestSpontaneousBreak(@Body body: SpontaneousBreakRequestBody): Call<SpontaneousBreakResponse>

    @POST("driver/planx/heartbeat/update")
    fun sendHeartbeat(@Body body: HeartbeatRequestBody): Call<HeartbeatResponse>

    /**
     * Retrofit leaves a null vehicleId out of the query string.
     */
    @GET("driver/planx/heartbeat/config")
    fun heartbeatConfigRequest(@Query(VEHICLE_ID) vehicleId: String?): Call<HeartbeatConfigResponse>

    /**
     * Sits under navx rather than planx, and all three query values are required non-null strings.
     */
    @GET(CURRENT_ROUTE)
    fun currentRouteRequest(@Query(TENANT_ID) tenantId: String,
                            @Query(VEHICLE_ID) vehicleId: String,
                            @Query(CITY_ID) cityId: String): Call<GetCurrentRouteResponse>

    @POST(DRIVER_CALL_RIDER)
    fun driverCallRiderRequest(@Body body: DriverCallRiderRequestBody): Call<ViaBaseResponse>

    @POST("driver/planx/plan/executor/updatePassengersCount")
    fun updatePassengerCount(@Body body: UpdatePassengersCountRequestBody): Call<ViaBaseResponse>

    /**
     * The path comes from UPDATE_WAIT_BREAK, whose value is written only in the companion.
     */
    @POST(UPDATE_WAIT_BREAK)
    fun performUpdateBreakWait(@Body body: UpdateBreakWaitRequestBody): Call<ViaBaseResponse>

/**
 * These path strings repeat the literals in the annotations above, so a path change has to be made
 * in both places.
 */
companion object {
    const val GET_PLAN = "driver/planx/plan/executor/getPlan"
    const val BULK_UPDATE = "driver/planx/plan/executor/bulkUpdate"
    const val DROPOFF = "driver/planx/plan/executor/dropoff"
    const val PICKUP = "driver/planx/plan/executor/pickup"
    const val DROPOFF_ALL = "driver/planx/plan/executor/dropoffAll"
    const val UNEXPECTED_RIDE_TASK = "driver/planx/plan/executor/unexpectedRideTask"
    const val UPDATE_STOP_STATUS = "driver/planx/plan/executor/updateStopStatus"
    const val REQUEST_SPONTANEOUS_BREAK = "driver/planx/plan/executor/requestBreak"
    const val HEARTBEAT = "driver/planx/heartbeat/update"
    const val HEARTBEAT_CONFIG = "driver/planx/heartbeat/config"
    const val CURRENT_ROUTE = "driver/navx/vehicle/route/current"
    const val DRIVER_CALL_RIDER = "driver/planx/comms/callRider"
    // Query parameter keys shared by the heartbeat config and current route requests.
    const val TENANT_ID = "tenant_id"
    const val VEHICLE_ID = "vehicle_id"
    const val CITY_ID = "city_id"
    const val UPDATE_PASSENGERS_COUNT = "driver/planx/plan/executor/updatePassengersCount"
    const val UPDATE_WAIT_BREAK = "driver/planx/plan/executor/updateBreakWait"
}
}
