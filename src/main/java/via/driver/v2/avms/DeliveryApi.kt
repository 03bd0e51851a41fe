/*
 * Declares one POST that takes its full target URL and a raw body, and returns the unparsed HTTP
 * response.
 */
package via.driver.v2.avms

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface DeliveryApi {

    @POST
    suspend fun postDelivery(@Url url: String, @Body requestBody: RequestBody): Response<ResponseBody>
}
