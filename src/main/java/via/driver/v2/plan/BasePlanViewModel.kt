package via.driver.v2.plan

import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.viewmodel.stops.ScannedTaskData
import via.driver.viewmodel.stops.StopAction

/**
 * What the plan screens ask of the plan: load it, and run, undo or add task actions.
 */
interface BasePlanViewModel {
    val undoTimerMs: Long

    fun loadPlan()

    fun executeTaskActions(actions: List<StopAction>?)

    fun onUndoStopTask(data: ScannedTaskData?)

    fun changeTaskActionEtas(data: ScannedTaskData?)

    fun onUnexpectedRideTasks(tasks: List<UnexpectedRideTaskData>?)

    fun onUndoUnexpectedRide(data: UnexpectedRideTaskData?)

    fun onPromptDismissed()
}
