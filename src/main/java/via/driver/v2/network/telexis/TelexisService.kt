package via.driver.v2.network.telexis

import retrofit2.converter.gson.GsonConverterFactory
import via.driver.network.BaseNetworkClient
import via.driver.network.ViaCallback

class TelexisService(port: String) : BaseNetworkClient<TelexisApi>("http://127.0.0.1:$port"), ITelexisApi {

    /**
     * This getter creates a new default Gson converter on every read.
     */
    override val gsonConverterFactory: GsonConverterFactory
        get() = GsonConverterFactory.create()

    override fun paymentRequest(body: PaymentRequestBody, callback: ViaCallback<PaymentRequestResponse>) {
        sendRequest(
            PaymentRequest(
                request = service?.paymentRequest(body),
                callback = callback
            )
        )
    }

    override fun getPaymentRequestStatus(body: PaymentStatusRequestBody, callback: ViaCallback<PaymentStatusResponse>) {
        sendRequest(
            PaymentStatusRequestRequest(
                request = service?.getPaymentRequestStatus(body),
                callback = callback
            )
        )
    }
}
