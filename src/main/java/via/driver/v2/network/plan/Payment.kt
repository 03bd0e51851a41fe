/*
 * Serializable payment summary; every field is nullable, including the list of available methods.
 */
package via.driver.v2.network.plan

import java.io.Serializable

data class Payment(
        val totalRideCost: Double?,
        val currency: String?,
        val currentPaymentMethod: PaymentMethod?,
        val availablePaymentMethods: List<PaymentMethod>?
) : Serializable
