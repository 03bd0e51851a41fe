/*
 * Retrofit POST declarations: each sends its body object as the request body, at a path relative
 * to the client's base URL.
 */
package via.driver.v2.network.telexis

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The payment terminal's endpoints (on the vehicle, at 127.0.0.1).
 */
interface TelexisApi {

    @POST("paymentRequest")
    fun paymentRequest(@Body body: PaymentRequestBody): Call<PaymentRequestResponse>

    /**
     * The returned Call sends nothing until it is executed or enqueued.
     */
    @POST("paymentStatus")
    fun getPaymentRequestStatus(@Body body: PaymentStatusRequestBody): Call<PaymentStatusResponse>
}
