/*
 * Analytics event for a confirmed payment dialog, with the same fields as the closed and displayed
 * events; the ride, task and stop ids may be null.
 */
package via.driver.analytics.event

data class PaymentDialogConfirmed(
    val action: String,
    val amount: String,
    val type: String,
    val isWalkOn: Boolean,
    val rideId: String?,
    val taskId: String?,
    val stopId: String?
) :
    BaseAnalyticsEvent()
