/*
 * Carries the fields that TelexisService.paymentRequest sends as the call body.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentRequestBody(
    val uniqueID: String,
    val productCode: String,
    val price: Double,
    val entryStation: String,
    val exitStation: String
) : ViaBaseResponse()
