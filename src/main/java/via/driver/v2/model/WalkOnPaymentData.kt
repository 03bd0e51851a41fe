/*
 * Turns a walk-on booking's payment data into a manual-action rider task for the stops view model.
 * The booking, rider, destination and validation parts fill one PaymentUiData. Each available
 * payment method becomes one PaymentData entry, and every entry carries the same ride cost. The
 * pickup address and product code come from the caller because this data does not hold them.
 */
package via.driver.v2.model

import via.driver.model.BaseModel
import via.driver.model.route.PaymentMethod
import via.driver.v2.network.plan.IdentifierType
import via.driver.viewmodel.stops.PaymentAction
import via.driver.viewmodel.stops.PaymentData
import via.driver.viewmodel.stops.PaymentUiData
import via.driver.viewmodel.stops.RiderTaskActionData

data class WalkOnPaymentData(
    val availablePaymentMethods: List<WalkOnPaymentMethod>,
    val booking: WalkOnBooking,
    val destination: Destination,
    val riderData: RiderData,
    val validation: Validation
) : BaseModel() {
    /**
     * Passes null and 0 as the first and third task arguments. A booking with no series rides, or
     * whose first ride has a null id, gives a null series id.
     */
    fun generateRiderTaskActionData(pickupAddress: String?, productCode: String?): RiderTaskActionData =
        RiderTaskActionData(
            null,
            IdentifierType.MANUAL_ACTION,
            0,
            PaymentUiData(
                booking.uuid,
                riderData.firstName,
                booking.prescheduledRecurringSeriesRides?.firstOrNull()?.id?.toString(),
                pickupAddress,
                destination.address,
                productCode,
                availablePaymentMethods.mapIndexed { index, availablePaymentMethod ->
                    PaymentData(
                        index,
                        PaymentMethod.fromValue(availablePaymentMethod.paymentMethodType).toString(),
                        availablePaymentMethod.paymentMethodName,
                        validation.proposal.rideInfo.rideCost,
                        validation.proposal.rideInfo.rideCostStr,
                        availablePaymentMethod.payOnBoard,
                        when {
                            // Order matters here: pay-on-board with an external validator is
                            // checked before plain collect. For example, payOnBoard true with
                            // externalValidatorType 3 gives EXTERNAL_PAYMENT_VALIDATOR.
                            availablePaymentMethod.payOnBoard && availablePaymentMethod.externalValidatorType != null -> PaymentAction.EXTERNAL_PAYMENT_VALIDATOR
                            availablePaymentMethod.payOnBoard -> PaymentAction.COLLECT
                            // Display is reached only when payment is not collected on board.
                            availablePaymentMethod.shouldPresentOnBoard -> PaymentAction.DISPLAY
                            else -> PaymentAction.NONE
                        },
                        availablePaymentMethod.externalValidatorType != null
                    )
                }
            )
        )
}
