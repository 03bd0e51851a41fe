/*
 * Shows a success snackbar for each non-null unexpected-ride update. It adds an undo button only
 * when isShowUndo is set, and passes along the plan view model's undoTimerMs.
 */
package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.viewmodel.SnackbarHelper
import via.driver.v2.plan.UnexpectedRideTaskSnackBarData
import via.viavan.driver.R

/**
 * Observes the plan change in order to show a snackbar
 * Will do so using the SnackbarHelper
 */
class PlanChangeObserver(private val fragment: MapV2Fragment)
    : Observer<UnexpectedRideTaskSnackBarData?> {

    override fun onChanged(s: UnexpectedRideTaskSnackBarData?) {
        s?.let {
            val undoAction = UndoAction(it, fragment)
            // False yields null, so no button is shown.
            val actionData = when (it.isShowUndo) {
                true -> SnackBarActionButtonData(R.string.task_undo, undoAction)
                false -> null
            }

            // requireView throws if the fragment has no view.
            SnackbarHelper.showSuccessfulUnexpectedTaskSnackbar(fragment.requireView(),
                it.data, actionData, MapV2Fragment.getPlanViewModel(fragment).undoTimerMs)
        }
    }
}
