/*
 * Pairs the payment Retrofit call with its callback so that ViaBaseRequest can run it, and turns
 * any failure into a TelexisServiceError.
 */
package via.driver.v2.network.telexis

import retrofit2.Call
import via.driver.network.ViaBaseRequest
import via.driver.network.ViaCallback

class PaymentRequest(
    request: Call<PaymentRequestResponse>?,
    callback: ViaCallback<PaymentRequestResponse>
) : ViaBaseRequest<PaymentRequestResponse, TelexisServiceError>(request, callback) {

    /**
     * The Throwable is only wrapped, never inspected, so every failure kind maps to the same error
     * type.
     */
    override fun getError(t: Throwable): TelexisServiceError {
        return TelexisServiceError(t)
    }
}
