package via.driver.viewmodel.stops

import com.pelvevan.mapprovider.data.GeoPoint
import via.driver.v2.model.PointState
import via.driver.v2.plan.ArrivaCodes

/**
 * One stop of the plan with its tasks, as built by PlanMapper.buildStopPoints.
 */
data class StopPointData(
    val id: String,
    val state: PointState,
    val location: GeoPoint,
    val address: String,
    val description: String?,
    val riderTasks: List<RiderTaskData>,
    val totalRideTaskAmount: TasksAmount,
    val isFirstStop: Boolean,
    val waitTasks: List<WaitTaskData>,
    val breakTasks: List<BreakTaskData>,
    val stopTimerData: StopTimerData?,
    val time: Long?,
    val showPlaceOfBusiness: Boolean,
    val scheduledForDataWindow: ScheduledForDataWindow,
    val isPhoneEnabled: Boolean,
    val estimatedArrivalTs: Double,
    val isFixedStop: Boolean,
    val plannedTimestamp: Double,
    val eta: Double?,
    val arrivalCodes: ArrivaCodes?,
    val isOnBehalfStop: Boolean
) {
    val isArrivalState: Boolean
        get() = state == PointState.ARRIVED || state == PointState.PENDING_TASKS

    val isArrivedOrPending: Boolean
        get() = isArrivalState

    // A started break is Completed (see PlanMapper.buildBreaks), i.e. the driver is on it.
    fun hasActiveBreak(): Boolean = breakTasks.any { it.taskStatus is StopTask.TaskStatus2.Completed }

    fun hasBreakTasks(): Boolean = breakTasks.isNotEmpty()

    fun hasWaitTasks(): Boolean = waitTasks.isNotEmpty()

    fun hasAnyTasks(): Boolean = riderTasks.isNotEmpty() || hasWaitTasks() || hasBreakTasks()

    fun hasRiderTaskInDefaultState(): Boolean = riderTasks.any { it.taskStatus is StopTask.TaskStatus2.Ready }

    // Processing, NoShow and Completed rider tasks can no longer be undone: they are finished.
    fun hasFinishedRiderTask(): Boolean = riderTasks.any { !it.isUndoable }

    // A stop with rider tasks is a rider stop; otherwise waits come before breaks.
    val taskType: StopKind
        get() = when {
            riderTasks.isNotEmpty() || !hasAnyTasks() -> StopKind.RIDER
            hasWaitTasks() -> StopKind.WAIT
            else -> StopKind.BREAK
        }

    // As in BasicStopUiData.isNavigable: a stop with only wait or break tasks is not navigated to.
    val isNavigable: Boolean
        get() = riderTasks.isNotEmpty()

    val allTaskIds: List<String>
        get() = riderTasks.map { it.id } + waitTasks.map { it.id } + breakTasks.map { it.id }

    // No rider task is still waiting (Ready) for the driver.
    fun isRiderPhaseDone(): Boolean = riderTasks.none { it.isActive }
}
