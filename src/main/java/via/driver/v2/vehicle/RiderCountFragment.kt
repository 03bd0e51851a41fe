/*
 * Shows a bottom sheet with two lists of rider counts, one for picked-up riders and one for
 * dropped-off riders, fed from an activity-scoped RiderCountViewModel. onCreateView inflates the
 * binding, attaches the two adapters and starts observing the view model's lists and its close
 * event. A shared FlagViewModel gates the lifecycle callbacks: while its flag is set, onStart
 * neither notifies the view model nor expands the sheet, and onDismiss skips onScreenClosed.
 */
package via.driver.v2.vehicle

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import via.driver.binding.RiderCountBinding
import via.driver.general.ViaDriverApp
import via.driver.viewmodel.FlagViewModel
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.stops.CustomBottomSheetFragment

class RiderCountFragment : CustomBottomSheetFragment(false) {

    // region Properties
    private val riderCountViewModel by lazy {
        // Scoped to the activity, so the factory runs only when the activity has no
        // RiderCountViewModel yet; it builds a PlanRepository over the network manager's plan
        // service.
        ViewModelProviders.of(
            requireActivity(),
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val application = requireActivity().application
                    val planService = ViaDriverApp.getNetworkManager().plan()
                    val planRepository = PlanRepository(planService)
                    return RiderCountViewModel(application, planRepository) as T
                }
            },
        ).get(RiderCountViewModel::class.java)
    }

    private val sharedViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(FlagViewModel::class.java)
    }

    private lateinit var pickedUpPassengersAdapter: RiderCountAdapter
    private lateinit var droppedOffPassengersAdapter: RiderCountAdapter
    private lateinit var binding: RiderCountBinding
    // endregion

    companion object {
        fun newInstance(): RiderCountFragment = RiderCountFragment()
    }

    // region Initialization
    private fun initViews() {
        setUpRecyclerViews()
        observeViewModel()
    }

    private fun setUpRecyclerViews() {
        binding.setVehicle(riderCountViewModel)

        // Both adapters share the view model's listener; picked-up counts go to listView and
        // dropped-off counts go to itemList.
        pickedUpPassengersAdapter =
            RiderCountAdapter(riderCountViewModel.riderCountListener).apply {
                binding.includedBar.listView.setAdapter(this)
            }
        droppedOffPassengersAdapter =
            RiderCountAdapter(riderCountViewModel.riderCountListener).apply {
                binding.includedBar.itemList.setAdapter(this)
            }

        // Lets data-binding expressions on the view model's LiveData refresh while this fragment
        // is alive.
        binding.lifecycleOwner = this
    }

    private fun observeViewModel() {
        riderCountViewModel.pickedUpCounts.observe(viewLifecycleOwner, Observer {
            pickedUpPassengersAdapter.submitList(it)
        })

        riderCountViewModel.droppedOffCounts.observe(viewLifecycleOwner, Observer {
            droppedOffPassengersAdapter.submitList(it)
        })

        // The close event dismisses with state loss allowed, so an event that arrives after the
        // state is saved does not throw.
        riderCountViewModel.closeScreenEvent.observe(viewLifecycleOwner, Observer {
            dismissAllowingStateLoss()
        })
    }

    private fun expandBottomSheet() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = false
        }
    }

    // endregion

    // region Fragment lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RiderCountBinding.inflate(inflater)

        initViews()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The view model is told before super.onDismiss runs.
        if (!sharedViewModel.flag) {
            riderCountViewModel.onScreenClosed()
        }

        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        if (!sharedViewModel.flag) {
            riderCountViewModel.onScreenDisplayed()
            expandBottomSheet()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    // endregion
}
