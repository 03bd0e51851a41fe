/*
 * Serializable like the Payment that holds it; only externalValidatorType may be null, and every
 * other field is required.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class PaymentMethod(
        val id: Int,
        val amountToPay: Double,
        val displayName: String,
        val riderShouldPresentPaymentMethod: Boolean,
        val payOnBoard: Boolean,
        val type: String,
        val externalValidatorType: Int?) : Serializable
