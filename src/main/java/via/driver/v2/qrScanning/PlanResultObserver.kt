/*
 * When the plan view model emits a non-null unexpected ride task result, publishes scan indication
 * data with that task's action type, the default rider name string and a true flag, then opens the
 * successful-scan indication on the fragment's parent manager.
 */
package via.driver.v2.qrScanning

import androidx.lifecycle.Observer

import via.driver.v2.plan.PlanViewModel
import via.driver.v2.plan.UnexpectedRideTaskSnackBarData
import via.viavan.driver.R
import via.driver.viewmodel.FragmentNavigationKt.openSuccessfulScanningIndication

internal class PlanResultObserver(private val planViewModel: PlanViewModel, private val fragment: ScanningFragment) : Observer<UnexpectedRideTaskSnackBarData?> {
    override fun onChanged(result: UnexpectedRideTaskSnackBarData?) {
        result?.let {
            fragment.sessionViewModel.publishScanData(ScanningIndicationData(it.data.actionType, planViewModel.getString(R.string.task_default_rider_name), true))
            openSuccessfulScanningIndication(fragment.parentFragmentManager)
        }
    }
}
