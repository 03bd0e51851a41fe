package via.driver.v2.network.navigation

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The navigation service's endpoints, relative to the live URL.
 */
interface NavigationApi {

    @POST(OFF_ROUTE)
    fun offRouteRequest(@Body body: OffRouteRequestBody): Call<OffRouteResponse>

    companion object {
        const val OFF_ROUTE = "driver/navx/vehicle/route/offRoute"
    }
}
