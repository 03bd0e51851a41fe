/*
 * Pairs the payment-status Retrofit call with its callback for ViaBaseRequest to run, and turns
 * failures into TelexisServiceError.
 */
package via.driver.v2.network.telexis

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class PaymentStatusRequestRequest(
    request: Call<PaymentStatusResponse>?,
    callback: ViaCallback<PaymentStatusResponse>
) : ViaBaseRequest<PaymentStatusResponse, TelexisServiceError>(request, callback) {

    /**
     * Each Throwable becomes a TelexisServiceError in the same way as in PaymentRequest.
     */
    override fun getError(t: Throwable): TelexisServiceError {
        return TelexisServiceError(t)
    }
}
