/*
 * Edit-ride screen event carrying the current payment method, handing stop and task ids to
 * BaseEditRiderEvent.
 */
package via.driver.v2.analytics.events

class EditRideScreenDisplayed(
    stopId: String?,
    taskId: String?,
    val currentPaymentMethod: String?,
) : BaseEditRiderEvent(stopId, taskId)
