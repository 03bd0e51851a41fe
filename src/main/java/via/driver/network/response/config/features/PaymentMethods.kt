/*
 * A single flag allowing on-board changes to a rider's payment method, off by default.
 */
package via.driver.network.response.config.features

import via.driver.model.BaseModel

data class PaymentMethods(
    val allowDriverToChangeRiderPmOnBoard: Boolean = false
) : BaseModel()
