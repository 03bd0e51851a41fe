package via.driver.viewmodel.stops

import via.driver.v2.network.plan.WaitingType

/**
 * Break task at a stop, as built by PlanMapper.buildBreaks; endTs is set only for a started break
 * at the current stop.
 */
class BreakTaskData(
    val id: String,
    val stopPointId: String,
    taskStatus: StopTask.TaskStatus2,
    val actualStartTs: Double?,
    val waitingType: WaitingType,
    val plannedEndTs: Double?,
    val durationSeconds: Double?,
    val eta: Double?,
    val endTs: Double?
) : StopTask(id, stopPointId, taskStatus, true) {
    private val status = taskStatus

    override fun getTaskStatus(): StopTask.TaskStatus2 = status
}
