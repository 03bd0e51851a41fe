/*
 * Asks for the status of one payment, named by its uniqueID.
 */
package via.driver.v2.network.telexis

import via.driver.network.ViaBaseResponse

data class PaymentStatusRequestBody(
    val uniqueID: String
) : ViaBaseResponse()
