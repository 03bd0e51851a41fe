package via.driver.viewmodel.stops

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import via.driver.binding.FragmentStopPointDetailsBinding
import via.driver.binding.LeaveEarlyDialogBinding
import via.driver.binding.LeaveEarlyErrorBinding
import via.driver.binding.NoShowConfirmationBinding
import via.driver.general.ViaDriverApp
import via.driver.intent.Navigator
import via.driver.util.ui.createCustomDialog
import via.driver.v2.analytics.events.DetailsScreenCloseTrigger
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.analytics.events.LeaveStationButtonTrigger
import via.driver.v2.analytics.events.Screen
import via.driver.v2.model.WalkOnPaymentData
import via.driver.v2.navigation.OffRouteRepository
import via.driver.v2.plan.PlanRepository
import via.driver.v2.plan.PlanUpdate
import via.driver.v2.snapper.SnapperViewModel
import via.driver.v2.stops.moreoptions.MoreOptionsViewModel
import via.driver.v2.stops.prompt.StopPrompt
import via.driver.v2.stops.prompt.StopTaskType
import via.driver.v2.stops.timer.StopTimerViewModel
import via.driver.v2.tasks.TaskRowAdapter
import via.driver.v2.vehicle.RiderCountViewModel
import via.driver.viewmodel.FragmentNavigationKt.openEarlyLeaveStationReasonFragment
import via.driver.viewmodel.FragmentNavigationKt.openEditRideFragment
import via.driver.viewmodel.FragmentNavigationKt.openMoreOptionsFragment
import via.driver.viewmodel.FragmentNavigationKt.openNoShowReasonFragment
import via.driver.viewmodel.FragmentNavigationKt.openRiderCountFragment
import via.driver.viewmodel.FragmentNavigationKt.openTaskInfoFragment
import via.driver.viewmodel.FragmentNavigationKt.openWaitForPaymentFragment
import via.viavan.driver.R

/**
 * The v1 details sheet of one stop point: its tasks, action buttons and timer, driven by a
 * StopPointDetailsViewModel that follows the plan's stops. Opened by openStopPointDetailsFragment.
 */
class StopPointDetailsBottomSheetFragment : BaseStopPointDetailsFragment(true) {

    override val presenter: StopPointDetailsViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                StopPointDetailsViewModel(requireActivity().application, PlanRepository(ViaDriverApp.getNetworkManager().plan())) as T
        }).get(StopPointDetailsViewModel::class.java)
    }

    private val stopTimerViewModel: StopTimerViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = StopTimerViewModel(requireActivity().application) as T
        }).get(StopTimerViewModel::class.java)
    }

    private val snapperViewModel: SnapperViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                SnapperViewModel(OffRouteRepository(ViaDriverApp.getNetworkManager().navigation())) as T
        }).get(SnapperViewModel::class.java)
    }

    // The more-options menu's choices, shared with MoreOptionsFragment through the activity.
    private val moreOptionsViewModel: MoreOptionsViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = MoreOptionsViewModel(requireActivity().application) as T
        }).get(MoreOptionsViewModel::class.java)
    }

    // The rider counter's riders on board, which its button on the sheet shows.
    private val riderCountViewModel: RiderCountViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RiderCountViewModel(requireActivity().application, PlanRepository(ViaDriverApp.getNetworkManager().plan())) as T
        }).get(RiderCountViewModel::class.java)
    }

    private lateinit var binding: FragmentStopPointDetailsBinding
    private var noShowDialog: AlertDialog? = null
    private var leaveEarlyDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStopPointDetailsBinding.inflate(inflater)
        val args = requireArguments()
        presenter.setUpcomingTrigger(args.getString(KEY_TRIGGER))
        // An automatic opening also opens the task info of a rider whose notes must be seen.
        presenter.initStop(args.getString(KEY_ID)!!, args.getString(KEY_TRIGGER) == DetailsScreenDisplayTrigger.AUTOMATIC.name, snapperViewModel.getSnapLiveData().value, args.getBoolean(KEY_ADVANCED))
        binding.setViewModel(presenter)
        binding.setStopList(stopDetailsViewModel)
        binding.setStopState(stopTimerViewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeWalkOnCancel()
        planViewModel.planUpdateLive.observe(viewLifecycleOwner) { update ->
            update?.let { extractStops(it) }?.let { presenter.onStopPointsUpdate(it.toMutableList(), null, null, null) }
            // The more-options menu offers drop-off-all while riders on board have drop-offs, as the map menu's row.
            (update as? PlanUpdate.StopsUpdateData)?.let { moreOptionsViewModel.onHasActiveDropoffsChanged(it.hasValidStops()) }
        }
        stopTimerViewModel.timerState.observe(viewLifecycleOwner) {
            presenter.onStopTimerUiDataChanged(it)
            it?.let(moreOptionsViewModel::setTimerData)
        }
        presenter.actionEvents.observe(viewLifecycleOwner) { planViewModel.executeTaskActions(it) }
        // A payment the driver confirms goes through the prompt; an externally validated one waits.
        presenter.getTaskActionEvent().observe(viewLifecycleOwner) { handleRiderTaskAction(it) }
        presenter.getRiderTaskAction().observe(viewLifecycleOwner) { it?.let { openWaitForPaymentFragment(parentFragmentManager, it, TAG) } }
        presenter.getTaskInfoScreenData().observe(viewLifecycleOwner) { openTaskInfoFragment(parentFragmentManager, it) }
        presenter.getEditRideTaskAction().observe(viewLifecycleOwner) { openEditRideFragment(parentFragmentManager, it, TAG) }
        presenter.getNoShowReasonDialog().observe(viewLifecycleOwner) { it?.let { openNoShowReasonFragment(parentFragmentManager, it, TAG) } }
        // The rider counter button (and the automatic count after a no-show) opens the rider counter.
        presenter.imHereTapEvent.observe(viewLifecycleOwner) { openRiderCountFragment(parentFragmentManager) }
        riderCountViewModel.totalRiderCountWithDiffLiveData.observe(viewLifecycleOwner) { presenter.setAddRiderTitle(it) }
        presenter.getDetailsScreenCloseTrigger().observe(viewLifecycleOwner) { closeTrigger = it; dismiss() }
        // A rider call (the row's call button) shows its progress, and its error when the server refuses.
        presenter.loadingLive.observe(viewLifecycleOwner) { setProgressVisible(it) }
        presenter.errorLive.observe(viewLifecycleOwner) { showError(it) }
        // The stop's rider and break rows (TaskRowAdapter has no row for a wait task); the skeleton goes once they are known.
        val tasksAdapter = TaskRowAdapter(presenter.createTaskListCallbacks(Screen.STOP_POINT_DETAILS))
        binding.recyclerViewStops.adapter = tasksAdapter
        presenter.riderTasksMutable.observe(viewLifecycleOwner) { tasks ->
            tasksAdapter.submitList(tasks.filter { it.type != StopKind.WAIT })
            presenter.clearPaymentDialogData()
        }
        // An early no-show asks first (NoShowConfirmationBinding's buttons answer the presenter).
        presenter.getNoShowConfirmationTask().observe(viewLifecycleOwner) { task ->
            noShowDialog?.dismiss()
            noShowDialog = task?.let {
                val dialogBinding = NoShowConfirmationBinding.inflate(layoutInflater)
                dialogBinding.setTask(presenter)
                dialogBinding.setStop(it)
                dialogBinding.lifecycleOwner = viewLifecycleOwner
                createCustomDialog(requireActivity(), dialogBinding.root, R.drawable.white_background_with_rounded_corners)
            }
        }
        // The more-options button shows the options the menu offers at this stop; a chosen add rider or leave station acts here.
        presenter.stopPointData.observe(viewLifecycleOwner) { it?.let(moreOptionsViewModel::setStopPoint) }
        moreOptionsViewModel.options.observe(viewLifecycleOwner) { presenter.setMoreOptions(it) }
        moreOptionsViewModel.addRiderVisible.observe(viewLifecycleOwner) {
            if (it) {
                moreOptionsViewModel.hideAddRiderAction()
                presenter.onAddRiderClicked()
            }
        }
        // Run once the menu's dismissal (its back-stack pop) is done: a reasons sheet opened from within it would be popped with it.
        moreOptionsViewModel.leaveStationEvent.observe(viewLifecycleOwner) { view.post { presenter.onLeaveStationButtonTapped(LeaveStationButtonTrigger.MORE_OPTIONS) } }
        presenter.getMoreOptionsEvent().observe(viewLifecycleOwner) { openMoreOptionsFragment(parentFragmentManager, TAG) }
        // Leaving with open tasks asks first: the leave-early dialog of a prompt (its buttons answer the presenter), or the
        // complete-tasks notice where the city does not let the van leave early with tasks; EmptyTasks closes it.
        presenter.getLeaveStationDialogType().observe(viewLifecycleOwner) { type ->
            leaveEarlyDialog?.dismiss()
            leaveEarlyDialog = when (type) {
                is StopPrompt -> LeaveEarlyDialogBinding.inflate(layoutInflater).also { it.setStopViewModel(presenter); it.setTaskViewModel(type) }.root
                is StopTaskType.CompleteTasks -> LeaveEarlyErrorBinding.inflate(layoutInflater).also { it.setLeaveEarlyTask(presenter) }.root
                else -> null
            }?.let { createCustomDialog(requireActivity(), it, R.drawable.white_background_with_rounded_corners) }
        }
        // Leaving while the stop timer runs, where the city wants a reason, opens the reasons sheet; its confirmed reason leaves the stop.
        presenter.getLeaveStationMessage().observe(viewLifecycleOwner) { it?.let { openEarlyLeaveStationReasonFragment(parentFragmentManager, it, TAG) } }
        // The add-rider page's booking comes back as its result (onActivityResult), for the walk-on's payment.
        presenter.getAddRiderEvent().observe(viewLifecycleOwner) {
            startActivityForResult(Navigator.buildAddRiderIntent(requireContext(), ViaDriverApp.getSessionManager().currentLocation), ADD_RIDER_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val booked = data?.getSerializableExtra("WALK_ON_PAYMENT_DATA") as? WalkOnPaymentData
        if (requestCode == ADD_RIDER_REQUEST && resultCode == Activity.RESULT_OK && booked != null) presenter.processWalkOnPaymentData(booked)
    }

    override fun onDestroyView() {
        noShowDialog?.dismiss()
        leaveEarlyDialog?.dismiss()
        super.onDestroyView()
    }

    private var closeTrigger = DetailsScreenCloseTrigger.OTHER

    override fun onStart() {
        super.onStart()
        if (requireArguments().getBoolean(KEY_EXPANDED)) {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        presenter.onStopPointDetailsDismissed(closeTrigger)
        super.onDismiss(dialog)
    }

    companion object {
        private val TAG = StopPointDetailsBottomSheetFragment::class.java.name
        private const val KEY_ID = "stop_point_id"
        private const val KEY_ADVANCED = "is_advanced"
        private const val KEY_EXPANDED = "is_expanded"
        private const val KEY_TRIGGER = "display_trigger"
        private const val ADD_RIDER_REQUEST = 61

        fun newInstance(id: String, isAdvanced: Boolean, isExpanded: Boolean, trigger: DetailsScreenDisplayTrigger) =
            StopPointDetailsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ID, id)
                    putBoolean(KEY_ADVANCED, isAdvanced)
                    putBoolean(KEY_EXPANDED, isExpanded)
                    putString(KEY_TRIGGER, trigger.name)
                }
            }
    }
}
