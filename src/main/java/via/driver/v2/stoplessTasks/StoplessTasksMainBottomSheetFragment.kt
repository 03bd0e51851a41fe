/*
 * Shows a non-cancelable, fully expanded bottom sheet that relays events between four
 * activity-scoped view models and the planViewModel and stopDetailsViewModel it inherits. Plan
 * updates flow into tasksViewModel. Its task items, operations and search state are then passed on
 * to stopDetailsViewModel, planViewModel and mainViewModel. Scan results from stopDetailsViewModel
 * come back as task actions, undo snackbars or a request to open the details sheet. Auto-open is
 * paused in onStart and resumed when the sheet is dismissed or the shift stops being active.
 */
package via.driver.v2.stoplessTasks

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.concurrent.TimeUnit
import via.driver.binding.FragmentStoplessTasksMainBinding
import via.driver.general.ViaDriverApp
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.viewmodel.SnackbarHelper
import via.driver.viewmodel.FragmentNavigationKt.openMoreOptionsFragment
import via.driver.viewmodel.FragmentNavigationKt.openStopLessTasksDetailsFragment
import via.driver.v2.plan.PlanUpdate
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.driver.viewmodel.stops.StopAction
import via.driver.viewmodel.stops.StudentsScanningViewModel
import via.driver.viewmodel.stops.UpcomingStopsEventsViewModel
import via.driver.v2.stops.moreoptions.MoreOptionsViewModel
import via.viavan.driver.R

class StoplessTasksMainBottomSheetFragment : CustomBottomSheetFragment(false) {
    /**
     * Resolved from the activity's store on first use, so every fragment of the same activity
     * shares this instance and its auto-open state.
     */
    private val mainViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(
            StoplessTasksViewModel::class.java
        )
    }

    private val moreOptionsViewModel: MoreOptionsViewModel by lazy {
        // The factory only runs when the activity has no MoreOptionsViewModel yet; otherwise the
        // existing instance is returned.
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                MoreOptionsViewModel(requireActivity().application) as T
        }).get(MoreOptionsViewModel::class.java)
    }

    private val tasksViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>) =
                    StoplessTasksDetailsViewModel(requireActivity().application) as T
        }).get(StoplessTasksDetailsViewModel::class.java)
    }

    private val stopsViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(
            UpcomingStopsEventsViewModel::class.java
        )
    }

    /**
     * Assigned in onCreateView, so reading it before the view exists throws.
     */
    private lateinit var binding: FragmentStoplessTasksMainBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Turns off back-press and outside-touch dismissal, so the sheet closes only through
        // dismiss() or navigation.
        isCancelable = false
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoplessTasksMainBinding.inflate(inflater)
        bindViews()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Paired with pauseAutoOpen in onStart, so auto-open is turned back on whichever way the
        // dialog closes.
        mainViewModel.resumeAutoOpen()
    }

    private fun bindViews() {
        bindBinding()
        observePlan()
    }

    private fun bindBinding() {
        binding.setStoplessTasks(mainViewModel)
        binding.setStoplessTaskItem(tasksViewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh.
        binding.lifecycleOwner = this

    }

    private fun observePlan() {
        planViewModel.run {
            planUpdateLive.observe(viewLifecycleOwner, Observer {
                // Only stopless-task updates are applied here; other PlanUpdate kinds are ignored.
                if (it is PlanUpdate.StoplessTasksUpdateData)
                    applyStopsUpdate(it)
            })
            undoTaskLive.observe(viewLifecycleOwner) {
                it?.let {
                    showSnackBar(requireView(), it)
                }
            }
        }
        mainViewModel.run {
            // The observer resets the state after each value, so one auto-open request opens the
            // details sheet once.
            autoOpenState.observe(viewLifecycleOwner,ShowSheetObserver(this,this@StoplessTasksMainBottomSheetFragment))
            openEvent.observe(viewLifecycleOwner, Observer {
                // Any emission, whatever its value, replaces this sheet with the more-options
                // screen.
                closeFragment()
            })

        }
        tasksViewModel.run {
            taskItems.observe(viewLifecycleOwner, Observer { data ->
                data?.let {
                    stopDetailsViewModel.setStoplessTasks(it)
                }
            })
            searchBarVisible.observe(viewLifecycleOwner, Observer {
                // Search bar visibility is stored in the main view model's hasDropoffs field.
                mainViewModel.hasDropoffs = it
            })

            resetSearchEvent.observe(viewLifecycleOwner, Observer {
                moreOptionsViewModel.showAddRider()
            })
            // Every operation goes to the plan, but only the UndoAction subset is also passed to
            // stopDetailsViewModel. For example, two completions plus one undo send all three to
            // the plan and one to undoTasks.
            stopOperations.observe(viewLifecycleOwner, Observer { operations ->
                planViewModel.executeTaskActions(operations)

                val undoOperations = operations.filterIsInstance<StopAction.UndoAction>()
                stopDetailsViewModel.undoTasks(undoOperations)
            })
        }
        observeMoreOptions()
        observeStops()
        planViewModel.shiftStatusLive.observe(viewLifecycleOwner, Observer {
            // An inactive shift ends the sheet and re-enables auto-open.
            if (!it.isActive) {
                mainViewModel.resumeAutoOpen()
                dismiss()
            }
        })
    }

    private class ShowSheetObserver(private val viewModel: StoplessTasksViewModel,private val fragment:StoplessTasksMainBottomSheetFragment) :
        Observer<Boolean> {
        override fun onChanged(showSheet: Boolean?) {
            // Null values are ignored. True or false is passed on as the isAutoOpen flag, then the
            // state is reset.
            showSheet?.let {
                fragment.openSheet(it)
                viewModel.resetAutoOpen()
            }
        }
    }

    private fun applyStopsUpdate(stopsUpdate: PlanUpdate.StoplessTasksUpdateData) {
        tasksViewModel.updateStops(stopsUpdate)
    }

    private fun observeMoreOptions() {
        moreOptionsViewModel.run {
            // Options are reloaded before the observers attach, so the first emitted values match
            // the current state.
            reloadOptions()
            addRiderVisible.observe(viewLifecycleOwner, Observer {
                if (it) stopsViewModel.triggerOpenStop()

            })
            confirmVisible.observe(viewLifecycleOwner, Observer {
                if (it) stopsViewModel.triggerScrollToTop()
            })
            searchEvent.observe(viewLifecycleOwner, Observer {
                stopsViewModel.triggerCloseSheet()
            })

            dropoffAllEvent.observe(viewLifecycleOwner, Observer {
                stopDetailsViewModel.showConfirmDialog()
            })

        }
    }

    private fun closeFragment() {
        moreOptionsViewModel.reloadOptions()
        openMoreOptionsFragment(
            parentFragmentManager,
            StoplessTasksMainBottomSheetFragment::class.java.name
        )
    }

    private fun observeStops() {
        stopDetailsViewModel.run {
           taskActionEvents.observe(viewLifecycleOwner, Observer {
                planViewModel.executeTaskActions(it)
                // The task list is refreshed after each batch of actions is sent to the plan.
                tasksViewModel.onResumeRefresh()
            })

            manualEntryVisible.observe(viewLifecycleOwner, IdScannedObserver(this,this@StoplessTasksMainBottomSheetFragment))

            taskMatchedEvents.observe(viewLifecycleOwner, Observer { data ->
                tasksViewModel.scheduleUndo(data)
                // The undo window comes from city config in seconds and is converted to
                // milliseconds. For example, 5 becomes 5000. Tapping undo removes the task locally
                // and reports the undo to the plan.
                SnackbarHelper.showSuccessfulScanSnackbar(requireView(), data, SnackBarActionButtonData(R.string.task_undo) {
                    stopDetailsViewModel.removeTask(data.taskId,false)
                    planViewModel.onUndoStopTask(data)
                }, TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.tasksList.undoTaskTimerInSeconds.toLong()))
            })
            unrecognizedRiderEvents.observe(viewLifecycleOwner, Observer {
                // Shows a snackbar for a scan that matched no rider.
                SnackbarHelper.showUnrecognizedScanSnackbar(requireView())
            })
        }
    }

    override fun onStart() {
        super.onStart()
        // Keep the content behind the sheet undimmed
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // The sheet is expanded and made non-draggable, so the driver cannot collapse it.
        with(BottomSheetBehavior.from(requireView().parent as View)) {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
        // Auto-open stays paused while this sheet is started.
        mainViewModel.pauseAutoOpen()
    }

    private class IdScannedObserver(private val stopDetails: StudentsScanningViewModel,
                                    private val fragment: StoplessTasksMainBottomSheetFragment) : Observer<Boolean> {
        override fun onChanged(idScanned: Boolean?) {
            // Only a true value reacts. A null or false value leaves the manual entry as it is.
            if (idScanned == true) {
                // Passes the current search mode of the task list when opening tasks on the first
                // scan.
                fragment.mainViewModel.openTasksOnFirstScan(fragment.tasksViewModel.isSearchMode)
                stopDetails.hideManualEntry()
            }
        }
    }

    private fun openSheet(isAutoOpen: Boolean) {
        // Uses the activity's fragment manager, whereas closeFragment uses parentFragmentManager.
        openStopLessTasksDetailsFragment(requireActivity().supportFragmentManager, isAutoOpen, false, false)
    }

    companion object Factory {
        fun create(): StoplessTasksMainBottomSheetFragment = StoplessTasksMainBottomSheetFragment()
    }
}
