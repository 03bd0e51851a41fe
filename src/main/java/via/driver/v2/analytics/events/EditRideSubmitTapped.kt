/*
 * Edit-ride submit event recording both the chosen and the current payment method, with stop and
 * task ids.
 */
package via.driver.v2.analytics.events

class EditRideSubmitTapped(
    stopId: String?,
    taskId: String?,
    val chosenPaymentMethod: String?,
    val currentPaymentMethod: String?,
) : BaseEditRiderEvent(stopId, taskId)
