/*
 * Full-screen bottom sheet listing upcoming stops. The list view model's upcomingStopsData goes
 * through a diffing ListAdapter into data-bound rows. Item clicks reach the view model through its
 * ExpandListener, and the resulting stopClickEvent opens the stop point details screen. Optional
 * LastScreenDetails in the arguments reselect the stop whose details were open, after each list
 * update. The sheet also shows snackbars for scan matches, unrecognized riders and plan undo
 * events, and it closes only through the view model's dismissEvent.
 */
package via.driver.viewmodel.stops

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import java.util.concurrent.TimeUnit
import via.driver.binding.UpcomingStopsBinding
import via.driver.binding.UpcomingStopItemBinding
import via.driver.general.ViaDriverApp
import via.driver.viewmodel.SnackBarActionButtonData
import via.driver.viewmodel.SnackbarHelper
import via.driver.v2.analytics.events.DetailsScreenDisplayTrigger
import via.driver.v2.stops.UpcomingStopsViewModel as StopsListViewModel
import via.driver.viewmodel.FragmentNavigationKt.isStopPointDetailsFragmentOpened
import via.driver.viewmodel.FragmentNavigationKt.openStopPointDetailsFragment
import via.viavan.driver.R

/**
 * true makes the base class stretch the sheet to full height.
 */
class UpcomingStopsFragment : CustomBottomSheetFragment(true) {

    private lateinit var binding: UpcomingStopsBinding
    private lateinit var adapter: StopsAdapter
    /**
     * Read from the arguments in onCreateView; stays null when newInstance got null.
     */
    private var lastScreenDetails: LastScreenDetails? = null

    private val viewModel: StopsListViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return StopsListViewModel(requireActivity().application) as T
            }
        }).get(StopsListViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = UpcomingStopsBinding.inflate(inflater)
        // Called on every view creation, so a recreated view is tracked again.
        viewModel.trackDisplayed()

        // The safe cast gives null when the key is missing or holds another type.
        lastScreenDetails = arguments?.getSerializable("last_screen_details") as? LastScreenDetails

        setUpUi()
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.trackDismissed()
        super.onDismiss(dialog)
    }

    /**
     * Selects a stop only when the details screen was open and a stop id was recorded. It runs
     * after every list submission, not just once.
     */
    private fun selectLastScreenStop() {
        lastScreenDetails?.apply {
            if (this.isStopPointDetailsOpen && this.stopPointId != null) {
                viewModel.selectStop(this.stopPointId)
            }
        }
    }

    private fun setUpUi() {
        setUpBinding()
        observeViewModel()
    }

    /**
     * Must run before observeViewModel, because the list observer uses the lateinit adapter set
     * here.
     */
    private fun setUpBinding() {
        binding.apply {
            setStopsViewModel(viewModel)
            lifecycleOwner = this@UpcomingStopsFragment

            // Collapse goes through the view model rather than dismissing directly; the dialog
            // closes when dismissEvent fires. Returning true marks the click as handled.
            toolbar.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.collapse -> {
                        viewModel.requestDismiss()
                        true
                    }
                    else -> false
                }
            }

            adapter = StopsAdapter(viewModel.expandListener)
            this.stopsList.adapter = adapter
        }
    }

    private fun observeViewModel() {
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are not duplicated when it is recreated.
        viewModel.dismissEvent.observe(viewLifecycleOwner, {
            dialog?.dismiss()
        })

        viewModel.upcomingStopsData.observe(viewLifecycleOwner, { stops ->
            adapter.submitList(stops)
            selectLastScreenStop()
        })

        viewModel.stopClickEvent.observe(viewLifecycleOwner, { id ->
            openStopPointDetailsFragment(
               requireActivity().supportFragmentManager,
               id,
               DetailsScreenDisplayTrigger.UPCOMING,
               false,
               false
            )
        })
        stopDetailsViewModel.apply {
            // The undo action reverts the stop task in the plan view model and removes it from the
            // scanning list. The city timer is in seconds and converted here, e.g. 5 becomes 5000
            // ms.
            taskMatchedEvents.observe(viewLifecycleOwner, { scanData ->
                SnackbarHelper.showSuccessfulScanSnackbar(
                    binding.coordinator,
                    scanData,
                    SnackBarActionButtonData(R.string.task_undo) {
                        planViewModel.onUndoStopTask(scanData)
                        removeTask(scanData.taskId, false)
                    },
                    TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().getCityConfig().features.tasksList.undoTaskTimerInSeconds.toLong())
                )

            })

            unrecognizedRiderEvents.observe(viewLifecycleOwner, {
                SnackbarHelper.showUnrecognizedScanSnackbar(requireView())
            })

            // When the manual ID dialog opens, this records whether the details screen is open and
            // the selected stop id before the sheet dismisses itself.
            manualIdDialogVisible.observe(viewLifecycleOwner, { isOpen ->
                if (isOpen) {
                    stopDetailsViewModel.setStopPointDetails(
                        isStopPointDetailsFragmentOpened(requireActivity().supportFragmentManager),
                        true,
                        viewModel.selectedId
                    )
                    dismiss()
                }
            })
        }
        // Null values are ignored; otherwise the base class shows the unexpected-ride snackbar.
        planViewModel.undoTaskLive.observe(viewLifecycleOwner, {
            it?.apply { showSnackBar(requireView(), it) }
        })

    }

    private class StopsAdapter(private val listener: StopsListViewModel.ExpandListener) :
            ListAdapter<UpcomingStopPointUiData, StopViewHolder>(StopDiffCallback()) {

        override fun onBindViewHolder(holder: StopViewHolder, position: Int) {
            val item = getItem(position)
            holder.bind(item, listener)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StopViewHolder {
            val binding = UpcomingStopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return StopViewHolder(binding)
        }

        /**
         * Rows match by id and rebind when equals differs. For example, a stop with the same id
         * but a changed field is updated in place, while a new id is inserted as a new row.
         */
        class StopDiffCallback : DiffUtil.ItemCallback<UpcomingStopPointUiData>() {
            override fun areItemsTheSame(
                    oldItem: UpcomingStopPointUiData,
                    newItem: UpcomingStopPointUiData
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                    oldItem: UpcomingStopPointUiData,
                    newItem: UpcomingStopPointUiData
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    class StopViewHolder(private val binding: UpcomingStopItemBinding) :
            RecyclerView.ViewHolder(binding.root) {

        fun bind(data: UpcomingStopPointUiData, upcomingStopItemListener: StopsListViewModel.ExpandListener) {
            binding.apply {
                setStopItem(data)
                setStopListener(upcomingStopItemListener)

                // Applies the bindings at once instead of on the next frame, so a recycled row
                // never shows the previous item's data.
                executePendingBindings()
            }
        }
    }

    companion object {
        /**
         * The key is left out when lastScreenDetails is null. It must match the key read in
         * onCreateView.
         */
        fun newInstance(lastScreenDetails: LastScreenDetails?): UpcomingStopsFragment {
            val arguments = Bundle().apply {
                if (lastScreenDetails != null) {
                    putSerializable("last_screen_details", lastScreenDetails)
                }
            }
            val fragment = UpcomingStopsFragment().apply {
                this.arguments = arguments
            }
            return fragment
        }
    }
}
