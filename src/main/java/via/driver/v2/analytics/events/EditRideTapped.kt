/*
 * Edit-ride tap event that adds a ride id and an EditRideTapSource to the stop and task ids passed
 * to BaseEditRiderEvent.
 */
package via.driver.v2.analytics.events

class EditRideTapped(
    val rideId: String?,
    stopId: String?,
    taskId: String?,
    val currentPaymentMethod: String?,
    val source: EditRideTapSource,
) : BaseEditRiderEvent(
    stopId,
    taskId,
)
