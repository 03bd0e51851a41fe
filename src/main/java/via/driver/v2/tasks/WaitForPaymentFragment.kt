/*
 * Shows a bottom sheet, closed only through the view model's events or the cancel dialogs, while a
 * rider task waits for payment, driven by a WaitForPaymentViewModel fed from the serialized task
 * action in its arguments. Payments go through a separate PaymentViewModel backed by the Telexis
 * service: a request published by the view model is sent, then cleared, and the payment result is
 * passed back to it. Outcomes such as closing, task actions or opening payment methods are
 * forwarded to a StopPointDetailsViewModel scoped to the fragment named by the source tag. The
 * last confirmation dialog is kept so dismissing the sheet also closes it.
 */
package via.driver.v2.tasks

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.FragmentWaitForPaymentBinding
import via.driver.general.ViaDriverApp
import via.driver.util.ui.createMessageDialog
import via.driver.v2.analytics.events.EditRideTapSource
import via.driver.v2.payment.PaymentViewModel
import via.driver.v2.payment.TelexisPaymentRequestData
import via.driver.v2.payment.TelexisPaymentService
import via.driver.v2.plan.PlanRepository
import via.driver.viewmodel.FragmentNavigationKt.requireFragmentByTag
import via.driver.viewmodel.stops.CustomBottomSheetFragment
import via.driver.viewmodel.stops.RiderTaskActionData
import via.driver.viewmodel.stops.StopPointDetailsViewModel
import via.viavan.driver.R

class WaitForPaymentFragment : CustomBottomSheetFragment(false) {

    /**
     * Set in onCreateView; touching it earlier throws.
     */
    private lateinit var binding: FragmentWaitForPaymentBinding

    /**
     * Scoped to this fragment and created through a factory that passes the application.
     */
    private val viewModel: WaitForPaymentViewModel by lazy {
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WaitForPaymentViewModel(requireActivity().application) as T
            }
        }).get(WaitForPaymentViewModel::class.java)
    }

    // Shared with the fragment registered under the source tag, if one was given
    private val stopsViewModel: StopPointDetailsViewModel? by lazy {
        // Resolved on first use, so the tagged fragment must still be in the parent fragment
        // manager then; without the tag argument this is null and every forward to it is skipped.
        arguments?.getString("wait_for_payment_tag")?.let { tag ->
            ViewModelProviders.of(
                requireFragmentByTag(parentFragmentManager, tag),
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return StopPointDetailsViewModel(
                            requireActivity().application,
                            PlanRepository(ViaDriverApp.getNetworkManager().plan())
                        ) as T
                    }
                }
            ).get(StopPointDetailsViewModel::class.java)
        }
    }

    /**
     * Fragment-scoped, so the payment result lives as long as this sheet.
     */
    private val telexisViewModel: PaymentViewModel by lazy {
        ViewModelProviders.of(this, TelexisViewModelFactory()).get(PaymentViewModel::class.java)
    }

    /**
     * Holds whichever dialog was shown last, the cancel-payment notice or the walk-on cancel
     * confirmation.
     */
    private var cancelDialog: Dialog? = null

    override fun dismiss() {
        // Closes any open dialog first so it does not stay on screen after the sheet goes away.
        cancelDialog?.dismiss()
        super.dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Releasing the back key is handed to the view model instead of closing the sheet
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Only the key release is consumed; the key press returns false and falls through.
                viewModel.onPrimaryActionClicked()
                true
            } else false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the sheet's dialog hosts the root view.
        binding = FragmentWaitForPaymentBinding.inflate(inflater)
        binding.run {
            lifecycleOwner = this@WaitForPaymentFragment
            setViewModel(this@WaitForPaymentFragment.viewModel)
            // Resolves to the fragment's flag, so back presses and outside touches cannot cancel
            // the sheet.
            isCancelable = false
        }
        observeViewModel()
        // Runs after the observers are registered, so events raised while loading reach them.
        loadRiderTaskAction()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clears the leave-station dialog state in the source view model, if there is one, on
        // every dismissal.
        stopsViewModel?.clearLeaveStationDialog()
        super.onDismiss(dialog)
    }

    private fun loadRiderTaskAction() {
        arguments?.run {
            val riderTaskActionData =
                getSerializable("rider_task_action_data") as RiderTaskActionData
            viewModel.observeRideTask(riderTaskActionData)
            observePaymentSuccess()
        }
    }

    private fun observePaymentSuccess() {
        // Each payment result, success or not, goes straight to the view model.
        telexisViewModel.paymentResult.observe(viewLifecycleOwner) { isSuccess ->
            viewModel.onPaymentResult(isSuccess)
        }
    }

    private fun observeViewModel() {

        viewModel.run {
            getSequel().observe(viewLifecycleOwner) {
                // Null values are ignored, so no dialog opens for them.
                it ?: return@observe
                showCancelDialog(it)
            }

            dismissEvent.observe(viewLifecycleOwner) {
                dismiss()
            }
            closeEvent.observe(viewLifecycleOwner) {
                // Dismisses first, then forwards the task action to the source view model only
                // when one was sent.
                dismiss()
                it?.let { stopsViewModel?.onTaskAction(it) }
            }
            openPaymentMethodsEvent.observe(viewLifecycleOwner) {
                dismiss()
                // The ride is edited with the credit card payment source after the sheet closes.
                stopsViewModel?.editRideTask(it, EditRideTapSource.CREDIT_CARD_PAYMENT)
            }
            // Walk-on cancel confirmations are handled by the nested observer class below.
            getCancelRideData().observe(viewLifecycleOwner, CancelWalkOnObserver(viewModel, this@WaitForPaymentFragment))
            getTelexisRequest().observe(viewLifecycleOwner) {
                it ?: return@observe
                // Null requests are skipped.
                startPayment(it)
            }
        }
    }

    private fun startPayment(data: TelexisPaymentRequestData) {
        telexisViewModel.requestPayment(data)
        // Tells the view model the pending request has been handed to the payment view model.
        viewModel.clearTelexisRequest()
    }

    private fun showCancelDialog(action: WaitForPaymentAction) {
        // A single-button notice; pressing it passes the original action back to the view model
        // before closing.
        createMessageDialog(
            requireActivity(),
            R.string.cancel_payment_dialog_title,
            R.string.cancel_payment_dialog_content,
            R.string.dialog_button_got_it,
            positiveCallback = { dialog, _ ->
                viewModel.onDismissed(action)
                dialog.dismiss()
            }
        ).also { cancelDialog = it }.show()
    }

    /**
     * Builds the payment view model with a Telexis service taken from the app's network manager.
     */
    class TelexisViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PaymentViewModel(
                    TelexisPaymentService(ViaDriverApp.getNetworkManager().telexisService())
            ) as T
        }
    }

    /**
     * A nested class that reaches the fragment's private dialog and source view model through the
     * passed reference.
     */
    class CancelWalkOnObserver(
        private val viewModel: WaitForPaymentViewModel,
        private val fragment: WaitForPaymentFragment
    ) : Observer<RiderTaskActionData?> {
        override fun onChanged(cancelRideData: RiderTaskActionData?) {
            // Null data shows no dialog.
            cancelRideData ?: return
            val cancelDialog = createMessageDialog(
                fragment.requireActivity(),
                R.string.confirm_cancel_walk_on_ride_title,
                R.string.confirm_cancel_walk_on_ride_message,
                R.string.confirm_cancel_walk_on_ride_positive,
                R.string.confirm_cancel_walk_on_ride_negative,
                { dialog, _ ->
                    viewModel.onCancelRideConfirmed()
                    // Only when the ride task carries payment UI data is the walk-on payment
                    // marked as no longer in progress on the source view model.
                    viewModel.getRideTaskData().value?.let {
                        if (it.hasPaymentUiData()) {
                            fragment.stopsViewModel
                                ?.setWalkOnPaymentInProgress(false)
                        }
                    }
                    dialog.dismiss()
                },
                { dialog, _ ->
                    viewModel.onCancelRideDeclined()
                    dialog.dismiss()
                },
            )
            fragment.cancelDialog = cancelDialog
            cancelDialog.show()
            // Runs as soon as the dialog is shown, before the driver confirms or declines.
            viewModel.onOpenPaymentMethodsRequested()
        }
    }

    companion object {
        /**
         * The way to create this sheet: stores the task action and the source tag that the
         * properties above read back.
         */
        fun newInstance(
            riderTaskActionData: RiderTaskActionData,
            sourceTag: String,
        ) =
            WaitForPaymentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(
                        "rider_task_action_data",
                        riderTaskActionData
                    )
                    putString("wait_for_payment_tag", sourceTag)
                }
            }
    }
}
