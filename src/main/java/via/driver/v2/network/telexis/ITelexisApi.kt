/*
 * Payment-terminal requests in callback form: one starts a payment, the other asks for that
 * payment's status.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaCallback

/**
 * Callback form of TelexisApi.
 */
interface ITelexisApi {
    fun paymentRequest(body: PaymentRequestBody, callback: ViaCallback<PaymentRequestResponse>)
    fun getPaymentRequestStatus(body: PaymentStatusRequestBody, callback: ViaCallback<PaymentStatusResponse>)
}
