/*
 * Base bottom-sheet dialog fragment that sizes and expands its sheet when started, passes dialog
 * key events to the shared external-keyboard view model, and shows an undo snackbar for unexpected
 * ride tasks. Each view model is fetched lazily from the activity's ViewModelProvider, so it is
 * shared with the activity and with any other fragment asking for the same class. Key handling is
 * wired in onActivityCreated and sheet sizing in onStart, when the dialog already exists; before
 * that, both would find no dialog. Subclasses use the protected view models, the key listener and
 * showSnackBar.
 */
package via.driver.viewmodel.stops

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.viewmodel.SnackbarHelper
import via.driver.v2.plan.PlanViewModel
import via.driver.v2.plan.UnexpectedRideTaskSnackBarData
import via.driver.v2.qrScanning.ExternalKeyboardViewModel
import via.driver.v2.shift.ShiftApi
import via.driver.v2.shift.ShiftViewModel
import via.viavan.driver.R

open class CustomBottomSheetFragment(private val isFullScreen: Boolean) : BottomSheetDialogFragment() {

    /**
     * Lazy and activity-scoped, so the first access must happen while the fragment is attached, or
     * requireActivity throws.
     */
    protected val qrScanningViewModel: ExternalKeyboardViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(ExternalKeyboardViewModel::class.java)
    }
    /**
     * The factory runs only if the activity's store has no PlanViewModel yet; otherwise the
     * existing instance is returned and this repository is never built.
     */
    protected val planViewModel: PlanViewModel by lazy {
        ViewModelProviders.of(requireActivity(),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return PlanViewModel(
                                requireActivity().application,
                                via.driver.v2.plan.PlanRepository(ViaDriverApp.getNetworkManager().plan())) as T
                    }
                }).get(PlanViewModel::class.java)
    }
    protected val stopDetailsViewModel: StudentsScanningViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(StudentsScanningViewModel::class.java)
    }

    /**
     * Same pattern as planViewModel: the factory is used only for the first creation within the
     * activity.
     */
    protected val fengViewModel: ShiftViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ShiftViewModel(requireActivity().application, ShiftApi(ViaDriverApp.getNetworkManager().feng())) as T
            }
        }).get(ShiftViewModel::class.java)
    }

    /**
     * With a null dialog every step is skipped through the safe calls. In landscape the sheet is
     * always forced to expanded; in portrait a full-screen sheet gets a half-expanded height of
     * 70% of its parent, and a non-full-screen sheet keeps its default behavior.
     */
    private fun applySheetState(isFullScreen: Boolean) {
        if (isFullScreen) {
            val bottomSheet: View? = dialog?.findViewById(via.viavan.driver.R.id.design_bottom_sheet)
            val layoutParams = bottomSheet?.layoutParams

            layoutParams?.height = FrameLayout.LayoutParams.MATCH_PARENT
        }

        // A dialog that is not a BottomSheetDialog gives null here, so no behavior settings are
        // applied.
        val bottomSheetDialog: BottomSheetDialog? = dialog as? BottomSheetDialog
        val behavior = bottomSheetDialog?.behavior
        behavior?.apply {
            //in landscape we always display the modal in full screen
            val orientation = resources.configuration.orientation
            if (orientation == ORIENTATION_LANDSCAPE) {
                state = BottomSheetBehavior.STATE_EXPANDED
            } else if (isFullScreen) {
                halfExpandedRatio = 0.7f
            }
            setDraggable(true)
        }
    }

    /**
     * The getter builds a new lambda on each access, and the feature toggle is read again for
     * every key event, so a toggle change takes effect without recreating the dialog.
     */
    protected val createKeyListener: (KeyEvent) -> Unit
        get() = {
            if (CityFeatureToggles.isPickupDropoffByScanningAllowed()) {
                qrScanningViewModel.onExternalKeyEvent(it)
            }
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each key event is offered to scanning first; the listener's result is handleKeyEvent's,
        // and true consumes the event so the dialog does not handle it further.
        dialog?.setOnKeyListener { _, _, event ->
            createKeyListener(event)
            handleKeyEvent(event)
        }
    }

    override fun onStart() {
        super.onStart()
        applySheetState(isFullScreen)
    }

    protected fun handleKeyEvent(event: KeyEvent): Boolean {
        return qrScanningViewModel.isFromExternalKeyboard(event)
    }

    /**
     * The undo button exists only when isShowUndo is set; pressing it reverts the ride in the plan
     * view model, removes the task from the scanning view model and clears its pickup state. The
     * snackbar's lifetime comes from planViewModel.undoTimerMs.
     */
    protected fun showSnackBar(view: View, snackBarData: UnexpectedRideTaskSnackBarData) {
        val undo: SnackBarActionButtonData? = if (snackBarData.isShowUndo) {
            SnackBarActionButtonData(R.string.task_undo) {
                planViewModel.onUndoUnexpectedRide(snackBarData.data)
                stopDetailsViewModel.removeTask(snackBarData.data.identifier, false)
                stopDetailsViewModel.clearPickupStatePublic()
            }
        } else {
            null
        }
        SnackbarHelper.showSuccessfulUnexpectedTaskSnackbar(
                view,
                snackBarData.data,
                undo,
                planViewModel.undoTimerMs
        )
    }

}
