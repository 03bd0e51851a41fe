package via.driver.network.preLogin

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import via.driver.v2.network.account.GetDriverDrmIdResponse

/**
 * Looks up a driver's DRM id before login; the full URL is chosen by PreLoginService.
 */
interface PreLoginApi {
    @GET
    fun getDriverDrmId(
        @Url url: String,
        @Query("tenant_id") tenantId: String,
        @Query("city_id") cityId: String,
        @Query("identifier") identifier: String
    ): Call<GetDriverDrmIdResponse?>
}
