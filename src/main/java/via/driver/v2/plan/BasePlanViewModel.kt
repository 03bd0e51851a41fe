package via.driver.v2.plan

import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.viewmodel.stops.StopAction
import via.driver.viewmodel.stops.StopPointViewModel.SuccessfulScanData

/**
 * What the plan screens ask of the plan: load it, and run, undo or add task actions.
 */
interface BasePlanViewModel {
    val undoTimerMs: Long

    fun loadPlan()

    fun executeTaskActions(actions: List<StopAction>?)

    fun onUndoStopTask(data: SuccessfulScanData?)

    fun changeTaskActionEtas(data: SuccessfulScanData?)

    fun onUnexpectedRideTasks(tasks: List<UnexpectedRideTaskData>?)

    fun onUndoUnexpectedRide(data: UnexpectedRideTaskData?)

    fun onPromptDismissed()
}
