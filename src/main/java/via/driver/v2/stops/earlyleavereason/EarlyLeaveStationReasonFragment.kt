/*
 * Shows the list of early-leave reasons for one stop and hands a confirmed choice back to the
 * fragment that opened this sheet. newInstance puts the stop id and that fragment's tag into the
 * arguments. onCreateView reads them, passes the stop id to a view model owned by this fragment,
 * binds the views and subscribes to that view model. A confirmed reason calls showLeaveStation on
 * the StopPointDetailsViewModel shared with the tagged fragment, a dismiss event closes the sheet,
 * and each new reason list goes to the adapter.
 */
package via.driver.v2.stops.earlyleavereason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import via.driver.binding.EarlyLeaveStationReasonsBinding
import via.driver.general.ViaDriverApp
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.FragmentNavigationKt.requireFragmentByTag
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.driver.viewmodel.stops.StopPointDetailsViewModel
import via.viavan.driver.R

class EarlyLeaveStationReasonFragment : CustomBottomSheetFragment(false) {
    companion object {
        /**
         * The argument keys must match the ones read in onCreateView and in reasonViewModel, and
         * sourceTag must name a fragment that parentFragmentManager can find when reasonViewModel
         * is first read.
         */
        fun newInstance(stopId: String, sourceTag: String) =
            EarlyLeaveStationReasonFragment().apply {
                arguments = Bundle().apply {
                    putString("stop_id", stopId)
                    putString("early_leave_station_reason_tag", sourceTag)
                }
            }
    }

    private lateinit var binding: EarlyLeaveStationReasonsBinding

    private lateinit var reasonsAdapter: EarlyLeaveReasonAdapter

    // Shared with the fragment that opened this sheet, found by the tag passed in the arguments.
    private val reasonViewModel: StopPointDetailsViewModel by lazy {
        // The owner is the fragment found by tag, so both share one StopPointDetailsViewModel; the
        // factory runs only if that owner has none yet.
        ViewModelProviders.of(
            requireFragmentByTag(
                parentFragmentManager,
                arguments?.getString("early_leave_station_reason_tag"),
            ),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>) =
                    StopPointDetailsViewModel(
                        requireActivity().application,
                        PlanRepository(ViaDriverApp.getNetworkManager().plan()),
                    ) as T
            },
        ).get(StopPointDetailsViewModel::class.java)
    }

    private var stopId: String? = null

    /**
     * viewModels() scopes this view model to this fragment, so the list and selection are kept
     * apart from the shared reasonViewModel.
     */
    private val viewModel: EarlyLeaveStationReasonViewModel by viewModels()

    /**
     * setStopId runs before any event can be logged, so the displayed, dismissed and confirmed
     * events all carry the stop id.
     */
    private fun initialize() {
        viewModel.setStopId(stopId)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        // The lifecycle owner lets the LiveData bound in the layout refresh the views.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)

        // The divider is added only when the drawable resolves; if it is null, the list has no
        // dividers.
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.early_leave_rv_divider,
        )?.let {
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                setDrawable(it)
                binding.reasonsList.addItemDecoration(this)
            }
        }

        // The adapter is assigned before observeViewModel runs, because the reasons observer calls
        // submitList on it.
        reasonsAdapter = EarlyLeaveReasonAdapter(viewModel.reasonClickListener).also {
            binding.reasonsList.adapter = it
        }
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ends these subscriptions when the view is destroyed.
        viewModel.confirmedReason.observe(viewLifecycleOwner) {
            // The confirmed reason itself is not passed on; only stopId reaches showLeaveStation.
            stopId?.let(reasonViewModel::showLeaveStation)
        }
        viewModel.dismissEvent.observe(viewLifecycleOwner) { dismiss() }
        viewModel.reasons.observe(viewLifecycleOwner) { reasonsAdapter.submitList(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EarlyLeaveStationReasonsBinding.inflate(inflater)
        // A missing argument leaves stopId null, and then a confirmation skips showLeaveStation.
        stopId = arguments?.getString("stop_id")
        initialize()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // A displayed event is logged on every start, so it can be logged more than once if the
        // sheet is started again.
        viewModel.logDisplayed()
    }
}
