package via.driver.analytics.event

/**
 * Not a data class, so two equal-looking events still compare unequal.
 */
class ImHereButtonDisplayed(
    override val taskType: ImHereBaseEvent.TaskType,
    override val taskListState: ImHereBaseEvent.TaskListState,
    override val distanceFromStopPointM: Int,
    gpsAccuracy: Float?
) : ImHereBaseEvent(gpsAccuracy)
