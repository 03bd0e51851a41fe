/*
 * Declares the Retrofit GET request that fetches driver info from the gateway drivers path.
 */
package via.driver.v2.network.account

import retrofit2.Call
import retrofit2.http.GET

interface AccountApi {
    companion object {
        const val DRIVER_INFO = "drm/gateway/drivers"
    }

    @GET(DRIVER_INFO)
    fun getDriverInfoRequest(): Call<GetDriverInfoResponse>
}
