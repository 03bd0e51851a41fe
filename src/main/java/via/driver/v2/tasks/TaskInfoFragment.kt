/*
 * Shows one rider task of a stop as a dismissible dialog, built from a serialized task that
 * newInstance puts in its arguments. On view creation the arguments seed the task and stop view
 * models, the binding is wired to them, and observers are registered that pass data between view
 * models. Plan updates, ETA, timer state and snap data flow into the stop view model, whose events
 * open no-show or early-leave screens, show snackbars or close the fragment. The task and stop
 * view models are scoped to this fragment, while the navigation, timer and snapper view models are
 * fetched from the activity.
 */
package via.driver.v2.tasks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import via.driver.binding.NoShowConfirmationBinding
import via.driver.binding.TaskInfoBinding2
import via.driver.general.ViaDriverApp
import via.driver.util.ui.createCustomDialog
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.v2.analytics.events.Screen
import via.driver.v2.navigation.NavigationViewModel
import via.driver.v2.navigation.OffRouteRepository
import via.driver.viewmodel.FragmentNavigationKt.openEarlyLeaveStationReasonFragment
import via.driver.viewmodel.FragmentNavigationKt.openNoShowReasonFragment
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.SnackbarHelper.showDisabledNoShowButtonSnackBar
import via.driver.viewmodel.SnackbarHelper.showSuccessfulScanSnackbar
import via.driver.viewmodel.SnackbarHelper.showUnrecognizedScanSnackbar
import via.driver.v2.snapper.SnapperViewModel
import via.driver.viewmodel.stops.BaseStopPointDetailsFragment
import via.driver.viewmodel.stops.StopPointDetailsViewModel
import via.driver.viewmodel.stops.StopTaskUiData
import via.driver.v2.stops.timer.StopTimerViewModel
import via.viavan.driver.R as ViaR
import java.util.concurrent.TimeUnit

class TaskInfoFragment : BaseStopPointDetailsFragment(false) {

    private val taskAdapter: TaskInfoAdapter = TaskInfoAdapter()

    private val stopAdapter: RideIndicationsAdapter =
        RideIndicationsAdapter()

    /**
     * Each factory ignores modelClass and builds its own type; the provider calls it only when its
     * scope holds no instance yet, so later lookups reuse the stored model. Because these are
     * lazy, the first access must happen while the fragment is attached, or requireActivity
     * throws.
     */
    private val taskViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return TaskInfoViewModel(requireActivity().application) as T
            }
        }
        ViewModelProviders.of(this, factory).get(TaskInfoViewModel::class.java)
    }

    /**
     * Fetched from the activity, so the ETA state observed below comes from the same instance that
     * anything else in that activity gets.
     */
    private val navigationViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return NavigationViewModel(requireActivity().application) as T
            }
        }
        ViewModelProviders.of(requireActivity(), factory).get(NavigationViewModel::class.java)
    }

    /**
     * Fragment-scoped, with a repository built on the network manager's plan service.
     */
    private val stopViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return StopPointDetailsViewModel(
                    requireActivity().application,
                    PlanRepository(ViaDriverApp.getNetworkManager().plan())
                ) as T
            }
        }
        ViewModelProviders.of(this, factory).get(StopPointDetailsViewModel::class.java)
    }

    private val stopTimerViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return StopTimerViewModel(requireActivity().application) as T
            }
        }
        ViewModelProviders.of(requireActivity(), factory).get(StopTimerViewModel::class.java)
    }

    /**
     * Activity-scoped; its current snap value is read once when the stop is initialised.
     */
    private val snapperViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SnapperViewModel(
                    OffRouteRepository(
                        ViaDriverApp.getNetworkManager().navigation()
                    )
                ) as T
            }
        }
        ViewModelProviders.of(requireActivity(), factory).get(SnapperViewModel::class.java)
    }

    /**
     * Assigned in onCreateView before loadArguments, which reads it through initBinding.
     */
    private lateinit var binding: TaskInfoBinding2

    /**
     * The open no-show confirmation dialog, or null when none is shown.
     */
    private var loadingDialog : AlertDialog? = null

    /**
     * Clearing the field makes repeated calls, such as from onDestroy after a null confirmation
     * task, do nothing.
     */
    private fun dismissDialog(){
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun loadArguments(){
        // getSerializable returns null when the key is absent, so the cast is to a nullable type.
        val taskUiData =
            arguments?.getSerializable("task_data") as StopTaskUiData.RiderTaskUiData?
        val inCallAdvancedTh = arguments?.getBoolean("in_call_advanced_th")
        // Without a task neither view model is seeded, but the binding is still set up and the
        // indications list is cleared.
        taskUiData?.let {
            taskViewModel.showTask(it)
            // The snap value may be null if the snapper has not produced one yet.
            stopViewModel.initStop(it.stopId, false, snapperViewModel.getSnapLiveData().value, inCallAdvancedTh)
        }
        initBinding(taskUiData)
        observeWalkOnCancel()
    }

    private fun initBinding(taskUiData: StopTaskUiData.RiderTaskUiData?) {
        binding.setTaskInfoViewModel(taskViewModel)
        binding.setTaskClickListeners(stopViewModel.createTaskListCallbacks(Screen.TASK_INFO))
        binding.setLifecycleOwner(this)
        // Returning true consumes the click only for the close item; other items fall through.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == ViaR.id.close) {
                dismiss()
                true
            } else
                false
        }
        binding.recyclerView.apply {
            adapter = taskAdapter
        }

        binding.list.list.apply {
            adapter = stopAdapter
            // The indications row is display-only, so horizontal scrolling is disabled.
            layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollHorizontally() = false
            }
        }

        // A null list, from a missing task, leaves the adapter empty.
        stopAdapter.submitList(taskUiData?.rideIndications)
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
    }

    /**
     * Runs when the stop view model asks for the complete-tasks dialog: a snackbar about the
     * disabled no-show button is shown and the view model is told to hide that dialog.
     */
    private fun hideLayout() {
        showDisabledNoShowButtonSnackBar(binding.coordinatorLayout)
        stopViewModel.hideCompleteTasksDialog()
    }

    private fun showNoShowDialog(taskUiData: StopTaskUiData.RiderTaskUiData) {
        // A new no-show confirmation task replaces any open dialog instead of stacking a second one.
        loadingDialog?.dismiss()
        val noShowBinding = NoShowConfirmationBinding.inflate(layoutInflater)
        noShowBinding.setTask(stopViewModel)
        noShowBinding.setStop(taskUiData)
        noShowBinding.lifecycleOwner = this

        loadingDialog = createCustomDialog(
            requireActivity(),
            noShowBinding.root,
            ViaR.drawable.white_background_with_rounded_corners
        )
    }

    /**
     * Every observer here is bound to the view lifecycle, so it stops when the view is destroyed;
     * calling super keeps the base class's own observers.
     */
    override fun observeWalkOnCancel() {
        super.observeWalkOnCancel()
        taskViewModel.run {
            dismissEvent.observe(viewLifecycleOwner) {
                dismiss()
            }
            taskInfo.observe(viewLifecycleOwner) {
                taskAdapter.submitList(it.taskInfoItems)
            }
        }
        navigationViewModel.etaStateLiveData.observe(viewLifecycleOwner){
            stopViewModel.onDistanceUpdated(it)
        }

        stopViewModel.run {
            // Each new task list from the stop view model updates which task this screen selects.
            this.stopTasks.observe(viewLifecycleOwner) {
                taskViewModel.selectTask(it)
            }
            this.getRefreshTasks().observe(viewLifecycleOwner) {
                // Only a true refresh signal closes the screen; false is ignored.
                if (it) {
                    dismiss()
                }
            }
            this.actionEvents.observe(viewLifecycleOwner) {
                planViewModel.executeTaskActions(it)
            }
        }

        stopViewModel.loadingLive.observe(viewLifecycleOwner) {
            setProgressVisible(it)
        }
        stopViewModel.errorLive.observe(viewLifecycleOwner) {
            showError(it)
        }
        stopViewModel.getCompleteTasksDialogVisible().observe(viewLifecycleOwner) {
            if (it)
                hideLayout()
        }
        // A non-null task opens the confirmation dialog and null closes it, so the dialog follows
        // the view model's state.
        stopViewModel.getNoShowConfirmationTask().observe(viewLifecycleOwner) {
            if (it != null) {
                showNoShowDialog(it)
            } else {
                dismissDialog()
            }
        }
        // Null values are skipped, so only a set reason request opens the reason screen.
        stopViewModel.getNoShowReasonDialog().observe(viewLifecycleOwner) {
            if (it != null) {
                openNoShowReasonFragment(
                    parentFragmentManager, it,
                    TaskInfoFragment::class.java.name
                )
            }
        }
        stopViewModel.getDetailsScreenCloseTrigger().observe(viewLifecycleOwner) {
            dismiss()
        }

        stopViewModel.getLeaveStationMessage().observe(viewLifecycleOwner) {
            it?.let {
                openEarlyLeaveStationReasonFragment(
                    parentFragmentManager, it,
                    TaskInfoFragment::class.java.name
                )
            }
        }

        // Null plan updates are ignored; otherwise the stops go first to the task view model, then
        // to the stop view model together with the current task's stop id.
        planViewModel.planUpdateLive.observe(viewLifecycleOwner){
            it ?: return@observe
            val stops = extractStops(it)
            taskViewModel.handleStopPoints(stops)
            val currentTask = taskViewModel.taskData.value
            // A null stop list becomes an empty mutable list, so the stop view model always gets a
            // list.
            stopViewModel.onStopPointsUpdate(stops.orEmpty().toMutableList(), currentTask?.stopId, null, null)
        }


        stopTimerViewModel.timerState.observe(viewLifecycleOwner) {
            stopViewModel.onStopTimerUiDataChanged(it)
        }

        stopDetailsViewModel.run {
            taskMatchedEvents.observe(viewLifecycleOwner) { data ->

                val undoSnackbarListener =
                    SnackBarActionButtonData(ViaR.string.task_undo) {
                        planViewModel.changeTaskActionEtas(data)
                        stopDetailsViewModel.removeTask(data.taskId, false)
                    }
                // The undo window is the city config value in seconds turned into milliseconds,
                // e.g. 5 becomes 5000.
                showSuccessfulScanSnackbar(requireView(),
                    data, undoSnackbarListener, TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.tasksList.undoTaskTimerInSeconds.toLong()))
            }

            unrecognizedRiderEvents.observe(viewLifecycleOwner) {
                showUnrecognizedScanSnackbar(requireView())
            }

            taskActionEvents.observe(viewLifecycleOwner) {
                planViewModel.executeTaskActions(it)
            }
        }
    }

    /**
     * Arguments are loaded here rather than later because observer registration needs the freshly
     * inflated binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TaskInfoBinding2.inflate(inflater)
        loadArguments()
        return binding.root
    }

    /**
     * Dismissing here keeps an open confirmation dialog from outliving the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model logs the close with the stop view model's current stop id.
        taskViewModel.closeTaskInfo(stopViewModel.currentStopId)
    }

    /**
     * Hands the fragment-scoped stop view model to the base class through its presenter property.
     */
    override val presenter: StopPointDetailsViewModel
        get() = stopViewModel


    companion object {

        /**
         * A null inCallAdvancedTh is stored as false, so the read in loadArguments sees false
         * rather than null.
         */
        fun newInstance(taskData: StopTaskUiData.RiderTaskUiData, inCallAdvancedTh: Boolean?): TaskInfoFragment {
            return TaskInfoFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("task_data", taskData)
                    putBoolean("in_call_advanced_th", inCallAdvancedTh ?: false)
                }
            }
        }
    }

}
