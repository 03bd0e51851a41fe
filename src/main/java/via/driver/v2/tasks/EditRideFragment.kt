/*
 * Shows a bottom sheet for editing one rider task and links two view models. EditRideViewModel is
 * scoped to this fragment and holds the edit state. StopPointDetailsViewModel is fetched from the
 * fragment named by the source_tag argument, so results reach the screen that opened the sheet.
 * setupViews binds the layout and the payment-method adapter, passes in the task data and observes
 * the edit model's outputs; those outputs either forward an action to the stops model or ask for
 * cancel confirmation, and most of them dismiss the sheet. newInstance writes the two argument
 * keys that setupViews and the stops lookup read.
 */
package via.driver.v2.tasks

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import via.driver.binding.RideEditBinding
import via.driver.general.ViaDriverApp
import via.driver.util.ui.createMessageDialog
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.FragmentNavigationKt.requireFragmentByTag
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.driver.viewmodel.stops.RiderTaskActionData
import via.driver.viewmodel.stops.StopPointDetailsViewModel
import via.viavan.driver.R

class EditRideFragment : CustomBottomSheetFragment(false) {

    private lateinit var binding: RideEditBinding
    private lateinit var availablePaymentMethodsAdapter: PaymentMethodAdapter

    /**
     * Created on first access in setupViews; the unchecked cast holds because this provider is
     * only asked for EditRideViewModel.
     */
    private val editRideViewModel: EditRideViewModel by lazy { // localized viewModel
        ViewModelProviders.of(
            this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val application = requireActivity().application
                    return EditRideViewModel(application) as T
                }
            }).get(EditRideViewModel::class.java)
    }

    /**
     * Scoped to the fragment found by source_tag, so an instance that fragment already created is
     * reused and the factory runs only when none exists yet.
     */
    private val stopsViewModel: StopPointDetailsViewModel by lazy { // parent viewModel
        ViewModelProviders.of(
            requireFragmentByTag(parentFragmentManager, arguments?.getString("source_tag")),
            object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val application = requireActivity().application
                    val apiService = ViaDriverApp.getNetworkManager().plan()
                    val planRepository = PlanRepository(apiService)
                    return StopPointDetailsViewModel(application, planRepository) as T
                }
            }).get(StopPointDetailsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RideEditBinding.inflate(inflater)
        // Runs before the view is returned, so the adapter, binding and observers are all in place
        // before the sheet is shown.
        setupViews()
        return binding.root
    }

    private fun setupViews() {
        // The adapter receives the view model's paymentMethodSelector.
        availablePaymentMethodsAdapter = PaymentMethodAdapter(editRideViewModel.paymentMethodSelector)
        // Needed so LiveData expressions in the layout refresh while this fragment is active.
        binding.lifecycleOwner = this
        binding.ridesList.adapter = availablePaymentMethodsAdapter
        binding.setViewModel(editRideViewModel)

        val taskActionData = arguments?.getSerializable("riderTaskActionData")
                as RiderTaskActionData?
        if (taskActionData != null) {
            editRideViewModel.setTaskActionData(taskActionData)
            // When payment UI data is present the sheet cannot be cancelled from outside; without
            // task data it keeps its default cancelability.
            isCancelable = !taskActionData.hasPaymentUiData()
        }

        editRideViewModel.paymentMethods.observe(viewLifecycleOwner, Observer {
            availablePaymentMethodsAdapter.submitList(it)
        })

        editRideViewModel.submitResult.observe(viewLifecycleOwner, Observer {
            // The pickup is forwarded only when both conditions hold, but the sheet is dismissed
            // on every result.
            if (it.shouldPerformPickup && it.taskActionData != null) stopsViewModel.onTaskAction(it.taskActionData)
            dismiss()
        })

        // One listener instance shows the cancel-confirmation dialog for each non-null confirmed
        // task.
        editRideViewModel.confirmedTask.observe(viewLifecycleOwner, WalkOnCancelListener(editRideViewModel, this))
        editRideViewModel.taskActionEvent.observe(viewLifecycleOwner, Observer {
            // The sheet closes before the stops model is asked to show the next task action.
            dismiss()
            stopsViewModel.showRiderTaskAction(it)
        })
        // Each stop-task update from the parent model is passed to the edit model through the
        // method reference.
        stopsViewModel.stopTasks.observe(viewLifecycleOwner, Observer(editRideViewModel::onTasksUpdated))
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Tells the edit model about the dismissal before the base class finishes it, for back,
        // outside-tap and programmatic dismissals alike.
        editRideViewModel.onEditRideScreenDismissed()
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class WalkOnCancelListener constructor(
        private val viewModel: EditRideViewModel,
        private val fragment: EditRideFragment,
    ) : Observer<RiderTaskActionData?> {

        override fun onChanged(value: RiderTaskActionData?) {
            // Null values are ignored, so resetting confirmedTask to null shows no dialog.
            if (value != null) {
                val confirmDialog = createMessageDialog(
                    fragment.requireActivity(),
                    R.string.confirm_cancel_walk_on_ride_title,
                    R.string.confirm_cancel_walk_on_ride_message,
                    R.string.confirm_cancel_walk_on_ride_positive,
                    R.string.confirm_cancel_walk_on_ride_negative,
                    object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                            dialog.dismiss()
                            fragment.dismiss()
                            // viewModel and fragment.editRideViewModel are the same instance,
                            // passed in when this listener was built.
                            fragment.editRideViewModel.onCancelRideConfirmed()

                            val webActionData = viewModel.taskActionData.value
                            // The walk-on payment flag in the stops model is cleared only when the
                            // task being cancelled carried payment UI data.
                            if (webActionData?.hasPaymentUiData() == true) {
                                fragment.stopsViewModel.setWalkOnPaymentInProgress(false)
                            }
                        }
                    },
                    object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, action: DialogAction) {
                            dialog.dismiss()
                            // Declining closes only the dialog, so the sheet stays open.
                            fragment.editRideViewModel.onCancelRideDeclined()
                        }
                    })
                confirmDialog.show()
                // Reported only after the dialog has been shown.
                fragment.editRideViewModel.onCancelRidePopUpShown()
            }
        }
    }

    companion object Factory {
        /**
         * The key strings must match the ones read in setupViews and in the stopsViewModel lookup;
         * creating the fragment any other way leaves both arguments missing.
         */
        fun newInstance(riderTaskActionData: RiderTaskActionData, sourceTag: String): EditRideFragment {
            val arguments = Bundle().apply {
                putSerializable("riderTaskActionData", riderTaskActionData)
                putString("source_tag", sourceTag)
            }
            return EditRideFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
