/*
 * Analytics event for a closed payment dialog, with its action, amount, type and walk-on flag; the
 * ride, task and stop ids may be null.
 */
package via.driver.analytics.event

data class PaymentDialogClosed(
    val action: String,
    val amount: String,
    val type: String,
    val isWalkOn: Boolean,
    val rideId: String?,
    val taskId: String?,
    val stopId: String?
) : BaseAnalyticsEvent()
