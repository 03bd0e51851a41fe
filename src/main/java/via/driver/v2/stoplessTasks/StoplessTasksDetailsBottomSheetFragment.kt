/*
 * Runs a bottom sheet that lists stopless tasks under a collapsible search header and relays the
 * user's task actions to shared view models. onCreateView inflates the binding and then builds the
 * adapter, observers, motion listener and search input, which all depend on the binding already
 * existing. Search text flows from the note field into StoplessTasksDetailsViewModel, whose task
 * list LiveData is fed back into the adapter. Task operations and undo requests are passed on to
 * planViewModel and stopDetailsViewModel. FlagViewModel lets onDestroyView and onStart tell a
 * configuration change apart from a real close, so search mode is left only on a real close.
 */
package via.driver.v2.stoplessTasks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import via.driver.binding.StoplessTasksDetailsBinding
import via.driver.util.ui.KeyboardUtils
import via.driver.viewmodel.FlagViewModel
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.viewmodel.SnackbarHelper
import via.driver.v2.analytics.afterTextChangedDebounce
import via.driver.v2.plan.PlanUpdate
import via.driver.viewmodel.FragmentNavigationKt.isStoplessTasksMainFragmentOpened
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.driver.viewmodel.stops.StopAction
import via.driver.v2.stops.moreoptions.MoreOptionsViewModel
import via.viavan.driver.R

class StoplessTasksDetailsBottomSheetFragment : CustomBottomSheetFragment(false) {

    /**
     * Scoped to the activity, so the same instance and its search state are shared with other
     * fragments in that activity and outlive this sheet. Being lazy, it must first be read after
     * the fragment is attached, because requireActivity throws before that.
     */
    private val viewModel: StoplessTasksDetailsViewModel by lazy {
        ViewModelProviders.of(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    StoplessTasksDetailsViewModel(requireActivity().application) as T
            }
        ).get(
            StoplessTasksDetailsViewModel::class.java
        )
    }

    // Remembers whether the view was destroyed because of a configuration change
    private val flagViewModel: FlagViewModel by viewModels()

    /**
     * Created in initViews; any use before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: StoplessTasksAdapter
    /**
     * Activity-scoped through the same factory pattern; here it is used only to open the add-rider
     * flow.
     */
    private val moreOptionsViewModel: MoreOptionsViewModel by lazy {
        ViewModelProviders.of(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    MoreOptionsViewModel(requireActivity().application) as T
            }
        ).get(
            MoreOptionsViewModel::class.java
        )
    }
    /**
     * Assigned in onCreateView before initViews runs, and every setup method below reads it.
     */
    private lateinit var binding: StoplessTasksDetailsBinding

    private fun initViews() {
        // The adapter takes both listener sets from the view model, so item clicks and search
        // actions go back to it rather than to this fragment.
        adapter = StoplessTasksAdapter(
            viewModel.createTaskItemListeners(),
            viewModel.createSearchActions()
        )

        setupRecyclerView()
        observeViewModel()
        setupMotionListener()
        setupSearchInput()
        setupSearchOnStart()
    }

    private fun setupRecyclerView() {
        binding.setViewModel(viewModel)
        binding.tasksList.adapter = adapter
        // A change duration of zero drops the cross-fade when an item updates in place.
        binding.tasksList.itemAnimator?.changeDuration = 0
        binding.setLifecycleOwner(this)
        // Pass key events from the search field to the key handlers
        binding.headerBinding.noteField.setOnKeyListener { _, _, event ->
            createKeyListener(event)
            // The listener returns whatever handleKeyEvent returns, which tells Android whether
            // the key was consumed.
            handleKeyEvent(event)
        }
    }

    private fun setupMotionListener() {
        binding.headerBinding.motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(
                motion: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) = Unit

            override fun onTransitionCompleted(motion: MotionLayout?, currentId: Int) {
                // Reaching the searchEnd state focuses the search field and opens the keyboard;
                // settling in any other state hides it.
                if (currentId == R.id.searchEnd) {
                binding.headerBinding.noteField.apply {
                    requestFocus()
                    KeyboardUtils.showKeyboard(this, requireContext())
                }
            } else {
                KeyboardUtils.hideKeyboard(requireContext())
            }
            }

            override fun onTransitionStarted(motion: MotionLayout?, startId: Int, endId: Int) = Unit

            override fun onTransitionTrigger(
                motion: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) = Unit

        })

    }

    private fun observeViewModel() {
        // Observers use viewLifecycleOwner, so they are removed in onDestroyView and added again
        // when the view is rebuilt.
        viewModel.taskItems.observe(this.viewLifecycleOwner, Observer { list ->
            list ?: return@Observer

            // The callback runs only after the diff is applied. Undo is marked handled and the
            // list scrolls to the top at that point, not when the list first arrives.
            adapter.submitList(list) {
                viewModel.markUndoHandled()

                if (binding.tasksList.layoutManager is LinearLayoutManager) {
                    (binding.tasksList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
                }
            }
        })

        viewModel.autoCloseEvent.observe(this.viewLifecycleOwner, Observer { dismiss() })
        viewModel.searchClearEvent.observe(this.viewLifecycleOwner, Observer {
            binding.headerBinding.noteField.text.clear()
        })

        viewModel.expiringUndoState.observe(this.viewLifecycleOwner) { scanData ->
            scanData ?: return@observe

            // Remaining lifetime of the undo offer, for example validUntil = now + 4000 gives 4000
            // ms. A null validUntil gives about 0.
            val durationMs = ((scanData.validUntil ?: System.currentTimeMillis()) - System.currentTimeMillis())

            SnackbarHelper.showSuccessfulScanSnackbar(
                requireView(),
                scanData,
                SnackBarActionButtonData(R.string.task_undo) {
                    planViewModel.onUndoStopTask(scanData)
                    stopDetailsViewModel.removeTask(scanData.taskId, false)
                },
                durationMs
            )
            // Clearing the state stops LiveData from handing the same undo data to a later
            // observer and showing the snackbar twice.
            viewModel.clearUndoState()
        }

        planViewModel.undoTaskLive.observe(this.viewLifecycleOwner) { snackBarData -> snackBarData?.let { showSnackBar(requireView(), it) }
        }
        stopDetailsViewModel.unrecognizedRiderEvents.observe(this.viewLifecycleOwner) {
            SnackbarHelper.showUnrecognizedScanSnackbar(requireView())
        }
        qrScanningViewModel.getScannedText().observe(this.viewLifecycleOwner) {
            binding.headerBinding.noteField.text.apply {
                // Any scanned result empties the search field, but only when it holds text.
                if (isNotEmpty()) clear()
            }
        }
        planViewModel.shiftStatusLive.observe(this.viewLifecycleOwner) {
            // An inactive shift closes the sheet at once.
            if (!it.isActive) dismiss()
        }
        observeRiderList()
    }

    private fun setupSearchInput() {
        binding.headerBinding.noteField.afterTextChangedDebounce(debounceMillis = 50) {
            viewModel.setSearchText(it)
        }

        binding.headerBinding.noteField.requestFocus()
    }

    private fun setupSearchOnStart() {
        // A missing argument bundle or key counts as false.
        val openSearchOnStart = arguments?.getBoolean("open_search_on_start") == true
        viewModel.setSearchMode(openSearchOnStart)
    }

    private fun observeRiderList() {
        if (arguments?.getBoolean("should_generate_rider_list") == true) {
            // Only the StoplessTasksUpdateData variant reaches updateStops; any other PlanUpdate
            // falls through to Unit and is ignored.
            planViewModel.planUpdateLive.observe(this.viewLifecycleOwner) { update ->
                (update as? PlanUpdate.StoplessTasksUpdateData)?.let { viewModel.updateStops(it,true) } ?: Unit
            }
        }
        // This sheet executes task operations and forwards undo actions only while the main
        // stopless tasks fragment is not open.
        if (!isStoplessTasksMainFragmentOpened(requireActivity().supportFragmentManager)) {
            viewModel.stopOperations.observe(this.viewLifecycleOwner) { operations ->
                planViewModel.executeTaskActions(operations)
                // From the same batch that was just executed, only the UndoAction entries also go
                // to stopDetailsViewModel.
                val undoTasks = operations.filterIsInstance<StopAction.UndoAction>()
                stopDetailsViewModel.undoTasks(undoTasks)
            }
            viewModel.resetSearchEvent.observe(this.viewLifecycleOwner) { moreOptionsViewModel.showAddRider() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for it to take effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetTasksDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = StoplessTasksDetailsBinding.inflate(inflater)
        // Must follow the inflate call, since initViews and everything it calls use binding.
        initViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag lives in a fragment-scoped view model, so it survives recreation. A true value
        // marks a rotation or similar change, which must keep search mode.
        flagViewModel.flag = requireActivity().isChangingConfigurations
        if (!flagViewModel.flag) {
            // Search mode is left only when the sheet is really going away, because the
            // activity-scoped view model would otherwise keep it.
            viewModel.exitSearchMode()
        }
    }

    override fun onStart() {
        super.onStart()
        val isAutoOpen = arguments?.getBoolean("is_auto_open") == true
        // Re-entered on every start, and the flag is reset so the next onDestroyView records a
        // fresh value.
        viewModel.enterSearchMode(isAutoOpen)
        flagViewModel.flag = false
    }

    companion object {
        /**
         * The argument keys written here are the ones read in onStart, setupSearchOnStart and
         * observeRiderList, so a renamed key must change in both places.
         */
        fun newInstance(
            isAutoOpen: Boolean,
            openSearchOnStart: Boolean,
            shouldGenerateRiderList: Boolean
        ): StoplessTasksDetailsBottomSheetFragment =
            StoplessTasksDetailsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("is_auto_open", isAutoOpen)
                    putBoolean("open_search_on_start", openSearchOnStart)
                    putBoolean("should_generate_rider_list", shouldGenerateRiderList)
                }
            }
    }
}
