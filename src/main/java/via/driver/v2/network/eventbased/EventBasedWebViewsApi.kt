/*
 * Retrofit POST whose target comes wholly from the @Url argument, replacing a fixed path.
 */
package via.driver.v2.network.eventbased

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface EventBasedWebViewsApi {
    @POST
    fun fetchConfigurator(@Url fileUrl: String, @Body body: FetchConfiguratorRequestBody): Call<String>
}
