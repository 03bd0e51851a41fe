/*
 * Event carrying a stop, task ids, seconds early and distance from the stop point, with GPS
 * accuracy forwarded to ImHereBaseEvent.
 */
package via.driver.analytics.event

class BlockEarlyImHereTriggered(
    val stopId: String?,
    val howEarlyInSeconds: Long?,
    val taskIds: List<String>?,
    override val taskType: ImHereBaseEvent.TaskType? = null,
    override val taskListState: ImHereBaseEvent.TaskListState? = null,
    override val distanceFromStopPointM: Int,
    gpsAccuracy: Float?
): ImHereBaseEvent(gpsAccuracy)
