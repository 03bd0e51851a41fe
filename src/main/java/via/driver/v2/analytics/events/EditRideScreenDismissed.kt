/*
 * Passes the stop and task ids unchanged to BaseEditRiderEvent and adds no fields of its own.
 */
package via.driver.v2.analytics.events

class EditRideScreenDismissed(stopId: String?, taskId: String?) : BaseEditRiderEvent(stopId, taskId)
