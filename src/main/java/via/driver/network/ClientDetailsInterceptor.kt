/*
 * Interceptor that serializes the current client details to JSON with the shared Gson and attaches
 * the result to every outgoing request.
 */
package via.driver.network

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import via.driver.location.ClientUtil
import via.driver.json.GsonProvider

/** Adds the client-details header to the request **/
class ClientDetailsInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        val clientDetailsJson = GsonProvider.getGson().toJson(ClientUtil.getClientDetails())
        // addHeader appends rather than replaces, so an existing client-details header would be
        // sent alongside this one.
        return chain.proceed(
            request.addHeader("client-details", clientDetailsJson)
                .build()
        )
    }
}
