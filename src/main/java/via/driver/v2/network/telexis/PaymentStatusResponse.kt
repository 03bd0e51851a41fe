/*
 * Holds a payment-status reply, where every field is nullable, so readers must check each before
 * use.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentStatusResponse(
    val uniqueID: String?,
    val transactionStatus: Int?,
    val errorMessage: String?
) : ViaBaseResponse()
