/*
 * Maps rider task data to true when it has payment UI data or multiple payment methods; otherwise
 * false.
 */
package via.driver.v2.tasks

import androidx.arch.core.util.Function
import via.driver.viewmodel.stops.RiderTaskActionData

internal object PaymentButtonVisibilityMapper : Function<RiderTaskActionData, Boolean> {
    override fun apply(data: RiderTaskActionData): Boolean =
        data.hasPaymentUiData() || data.hasMultiplePaymentMethods()
}
