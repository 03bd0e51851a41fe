/*
 * Shows a rider task's no-show reasons in a bottom sheet and passes the chosen reason back to the
 * screen that opened it. newInstance packs the dialog data and the opener's fragment tag into the
 * arguments. setUp reads the data back, fills the list and binds a view model of this fragment's
 * own that holds the selection. A submitted reason from that view model goes to the
 * StopPointDetailsViewModel of the opening fragment. A close event dismisses the sheet, and
 * onDismiss then clears the dialog state in that shared view model.
 */
package via.driver.v2.tasks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import via.driver.binding.NoShowReasonsLayoutV2Binding
import via.driver.general.ViaDriverApp
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.FragmentNavigationKt.requireFragmentByTag
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.driver.viewmodel.stops.NoShowReasonDialogData
import via.driver.viewmodel.stops.StopPointDetailsViewModel
import via.driver.ui.adapter.ReasonWrapper
import via.viavan.driver.R

class NoShowReasonFragment : CustomBottomSheetFragment(false) {
    private lateinit var binding: NoShowReasonsLayoutV2Binding

    // Shared with the fragment that opened this dialog, found by its tag
    private val stopsViewModel: StopPointDetailsViewModel by lazy {
        // The factory runs only when the parent fragment has no StopPointDetailsViewModel stored
        // yet; otherwise ViewModelProvider returns the existing instance, so this sheet and its
        // opener work on the same object.
        val viewModelFactory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel> create(modelClass: Class<T>): T {
                return StopPointDetailsViewModel(
                    requireActivity().application,
                    PlanRepository(ViaDriverApp.getNetworkManager().plan())
                ) as T
            }
        }

        val fragmentTag = arguments?.getString(NO_SHOW_REASON_TAG)
        val parentFragment = requireFragmentByTag(parentFragmentManager, fragmentTag)

        ViewModelProvider(parentFragment, viewModelFactory).get(StopPointDetailsViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so the selected position outlives a view recreation such as a
     * rotation.
     */
    private val tasksViewModel: NoShowReasonViewModel by viewModels()

    companion object {
        private const val TASK_DATA = "task_data"
        private const val NO_SHOW_REASON_TAG = "no_show_reason_tag"

        // The tag must match a fragment in the parent fragment manager, because stopsViewModel
        // looks it up on first use.
        fun newInstance(
            noShowReasonDialogData: NoShowReasonDialogData,
            sourceTag: String,
        ): NoShowReasonFragment {
            val dataBundle = Bundle().apply {
                putSerializable(TASK_DATA, noShowReasonDialogData)
                putString(NO_SHOW_REASON_TAG, sourceTag)
            }
            return NoShowReasonFragment().apply {
                arguments = dataBundle
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NoShowReasonsLayoutV2Binding.inflate(inflater)

        setUp()

        return binding.root
    }

    private fun setUp() {
        (arguments?.getSerializable(TASK_DATA) as? NoShowReasonDialogData)?.let { data ->
            tasksViewModel.riderTaskData = data.task

            val adapter = NoShowReasonAdapter(data.reasons, ReasonClickCallback(::onReasonSelected))
            // Restores the saved position so a recreated view highlights the same row as before.
            adapter.selectedPosition = tasksViewModel.selectedPosition

            binding.apply {
                lifecycleOwner = viewLifecycleOwner
                val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
                ContextCompat.getDrawable(requireContext(), R.drawable.no_show_rv_divider)?.let {
                    dividerItemDecoration.setDrawable(it)
                }
                reasonsList.addItemDecoration(dividerItemDecoration)
                reasonsList.adapter = adapter
                setViewModel(tasksViewModel)
            }
        }

        // These observers are registered even when the arguments hold no dialog data, in which
        // case the list stays empty.
        tasksViewModel.submittedReason.observe(viewLifecycleOwner) {
            stopsViewModel.selectNoShowReason(it)
        }

        tasksViewModel.closeEvent.observe(viewLifecycleOwner) {
            // Dismissing here leads into onDismiss below, which resets the shared dialog state.
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal, whether it comes from closeEvent or from the user, so the
        // opener's view model is cleared each time.
        stopsViewModel.clearNoShowReasonDialog()
        super.onDismiss(dialog)
    }

    /**
     * Called by the adapter on a row click; the view model stores both the reason and its
     * position, which setUp reads back into the adapter.
     */
    private fun onReasonSelected(reason: ReasonWrapper, position: Int) {
        tasksViewModel.selectReason(reason, position)
    }
}
