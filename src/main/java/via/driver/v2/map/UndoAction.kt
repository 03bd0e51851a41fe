/*
 * Snackbar undo callback that reverses an unexpected ride. It notifies the plan view model,
 * removes the task from the stops repository by identifier, then clears pickup state.
 */
package via.driver.v2.map

import via.driver.v2.plan.UnexpectedRideTaskSnackBarData

/**
 * Undo action for the PlanChangeObserver snackbar
 */
class UndoAction(private val snackData: UnexpectedRideTaskSnackBarData, private val fragment: MapV2Fragment
) : () -> Unit{
    override fun invoke() {
        MapV2Fragment.getPlanViewModel(fragment).onUndoUnexpectedRide(snackData.data)
        MapV2Fragment.getStopsRepository(fragment).removeTask(snackData.data.identifier, true)
        MapV2Fragment.getStopsRepository(fragment).clearPickupStatePublic()
    }
}
