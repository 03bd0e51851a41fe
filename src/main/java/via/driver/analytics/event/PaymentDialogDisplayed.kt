/*
 * Analytics event for a displayed payment dialog, with the same fields as the closed and confirmed
 * events; the ride, task and stop ids may be null.
 */
package via.driver.analytics.event

data class PaymentDialogDisplayed(
    val action: String,
    val amount: String,
    val type: String,
    val isWalkOn: Boolean,
    val rideId: String?,
    val taskId: String?,
    val stopId: String?
) :
    BaseAnalyticsEvent()
