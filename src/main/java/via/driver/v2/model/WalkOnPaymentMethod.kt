/*
 * One payment option; the on-board flags default to false, and the validator type may be null.
 */
package via.driver.v2.model

import via.driver.model.BaseModel

data class WalkOnPaymentMethod(
    val paymentMethodType: Int,
    val paymentMethodName: String,
    val payOnBoard: Boolean = false,
    val shouldPresentOnBoard: Boolean = false,
    val externalValidatorType: Int?
) : BaseModel()
