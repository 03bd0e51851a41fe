package via.driver.analytics.event

/**
 * The override vals implement ImHereBaseEvent members; gpsAccuracy only goes to its constructor.
 */
class TaskImHereTapped(

    override val taskType: TaskType? = null,
    override val taskListState: TaskListState? = null,
    override val distanceFromStopPointM: Int,
    gpsAccuracy: Float?,
    private val isAuto: Boolean,
    private val provider: String? = null,
    private val stopId: String,
    private val taskIds: List<String>?,
    private val isShiftSwitchStop: Boolean

) : ImHereBaseEvent(gpsAccuracy = gpsAccuracy)
