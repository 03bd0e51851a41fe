/*
 * Posts XML deliveries to full endpoint URLs and reports only whether the server answered with
 * success. Construction builds an OkHttp client with 10-second connect and read timeouts and
 * body-level logging, and adds an Instabug interceptor when Instabug is active. It then creates
 * the Retrofit DeliveryApi from that client, and sendDeliveryAndWaitForResult serializes the
 * payload and calls it.
 */
package via.driver.v2.avms

import com.instabug.library.okhttplogger.InstabugOkhttpInterceptor
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import timber.log.Timber
import via.driver.location.InstabugHelper
import via.driver.location.HttpLoggingInterceptor

class AvmsDeliveryNetworkClient {

    private lateinit var service: DeliveryApi

    init {
        initService()
    }

    private fun configureInterceptors(okHttpClientBuilder: OkHttpClient.Builder) {
        val loggingInterceptor = HttpLoggingInterceptor().apply {
            setLevel(HttpLoggingInterceptor.Level.BODY)
        }
        okHttpClientBuilder.addInterceptor(loggingInterceptor)
        if (InstabugHelper.isActive()) {
            val instabugInterceptor = InstabugOkhttpInterceptor()
            // The driver auth header is kept out of what Instabug records.
            instabugInterceptor.excludeRequestHeaders("X-Via-Driver-Auth")
            okHttpClientBuilder.addInterceptor(instabugInterceptor)
        }
    }

    private fun initService() {
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(10L, TimeUnit.SECONDS)

        // Interceptors must be added before build(), because the built client is the one Retrofit
        // uses.
        configureInterceptors(okHttpClientBuilder)
        val okHttp = okHttpClientBuilder.build()

        // Each request passes its full URL via @Url, so the base URL is only a placeholder.
        val retrofit = Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(okHttp).build()
        service = retrofit.create(DeliveryApi::class.java)
    }

    suspend fun sendDeliveryAndWaitForResult(endPoint: String, xmlSerializable: XmlSerializable): Boolean {
        val xmlAsRequestBody = RequestBody.create(MediaType.parse("text/xml"), xmlSerializable.toXml())
        return try {
            val response = service.postDelivery(endPoint, xmlAsRequestBody)
            response.isSuccessful
        } catch (ex: IOException) {
            Timber.e(ex, "Delivery failed to $endPoint")
            false
        }
    }
}
