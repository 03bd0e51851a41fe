/*
 * Base bottom-sheet fragment for stop details that turns rider task actions into payment dialogs
 * and walk-on cancel confirmations, reporting each outcome back to the presenter.
 * handleRiderTaskAction picks a payment or sends the ride to editing. showPaymentPrompt then shows
 * a verify or collect dialog, or hands off to an external validator. The dialog field is shared by
 * the error and progress dialogs, and paymentDialog holds the current payment dialog; both are
 * dismissed on destroy. observeWalkOnCancel must run once the view exists, because it observes
 * with viewLifecycleOwner.
 */
package via.driver.viewmodel.stops

import android.content.DialogInterface
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import via.driver.binding.PaymentActionDialogBinding
import via.driver.network.BaseError
import via.driver.util.ui.createCustomDialog
import via.driver.util.ui.createMessageDialog
import via.driver.util.ui.showDialog
import via.driver.util.ui.showProgressDialog
import via.driver.v2.analytics.events.EditRideTapSource
import via.driver.v2.plan.PlanUpdate
import via.viavan.driver.R
import timber.log.Timber

abstract class BaseStopPointDetailsFragment(isFullScreen: Boolean) : CustomBottomSheetFragment(isFullScreen) {

    /**
     * Holds either the error dialog or the progress dialog; showing one dismisses the other, and
     * hiding progress also closes an error dialog.
     */
    private var dialog: com.afollestad.materialdialogs.MaterialDialog? = null
    private var paymentDialog: AlertDialog? = null
    abstract val presenter: StopPointDetailsViewModel

    /**
     * DISPLAY and COLLECT both notify the presenter before building the dialog.
     * EXTERNAL_PAYMENT_VALIDATOR skips the dialog and goes back to the presenter, and any other
     * action does nothing.
     */
    private fun showPaymentPrompt(taskActionData: RiderTaskActionData, paymentData: PaymentData) {
        // A positional copy that keeps taskData, identifierType and paymentUiData and sets the
        // third constructor property to the chosen payment's id.
        val updatedActionData = taskActionData.copy(taskActionData.taskData, taskActionData.identifierType, paymentData.id, taskActionData.paymentUiData)
        when (paymentData.action) {
            PaymentAction.DISPLAY -> {
                val title = getString(R.string.dialog_verify_payment_title, paymentData.name)
                val body = getString(R.string.dialog_verify_payment_body, updatedActionData.riderName, paymentData.name)
                presenter.onPaymentDialogDisplayed(updatedActionData, paymentData)
                showActionDialog(
                    updatedActionData,
                    paymentData,
                    title,
                    body,
                    R.drawable.ic_verify_payment_dialog_image,
                    R.string.dialog_verify_positive_button
                )
            }

            PaymentAction.COLLECT -> {
                val title = getString(R.string.dialog_cash_collect_title, paymentData.cost)
                val body = getString(R.string.dialog_cash_collect_message, taskActionData.riderName)
                presenter.onPaymentDialogDisplayed(updatedActionData, paymentData)
                showActionDialog(
                    updatedActionData,
                    paymentData,
                    title,
                    body,
                    R.drawable.ic_collect_payment_dialog_image,
                    R.string.collect_cash_confirm_button
                )
            }

            PaymentAction.EXTERNAL_PAYMENT_VALIDATOR -> presenter.showRiderTaskAction(updatedActionData)
            else -> {
            }
        }
    }

    private fun showActionDialog(
        riderTaskActionData: RiderTaskActionData,
        paymentData: PaymentData,
        title: String,
        body: String,
        image: Int,
        buttonText: Int
    ) {
        // Setting lifecycleOwner lets LiveData used in the layout's binding expressions update the
        // dialog while the fragment is alive.
        val dialogBinding = PaymentActionDialogBinding.inflate(layoutInflater).apply {
            setStopsDetail(presenter)
            setStopsSummary(riderTaskActionData)
            setStopsAction(paymentData)
            rightIcon.setImageResource(image)
            subtitleText.setText(title, TextView.BufferType.NORMAL)
            titleText.setText(body, TextView.BufferType.NORMAL)
            actionButton.setText(buttonText)
            lifecycleOwner = this@BaseStopPointDetailsFragment
        }

        paymentDialog =
            createCustomDialog(
                requireActivity(),
                dialogBinding.root,
                R.drawable.white_background_with_rounded_corners
            )
                .apply {
                    // Reacting only on ACTION_UP gives one presenter call per back press, since
                    // the key listener also sees ACTION_DOWN. Returning true consumes the key, so
                    // the dialog's default back handling does not run.
                    setOnKeyListener { _: DialogInterface?, keyCode: Int, event: KeyEvent ->
                        when {
                            keyCode == KeyEvent.KEYCODE_BACK
                            && event.action == KeyEvent.ACTION_UP -> {
                                presenter.handlePaymentDialog(riderTaskActionData, paymentData)
                                true
                            }
                            else -> false
                        }
                    }
                }
    }

    protected fun handleRiderTaskAction(riderTaskActionData: RiderTaskActionData?) {
        // Dismissing first means a new action, or a null one, always closes the previous payment
        // dialog before anything else is shown.
        paymentDialog?.dismiss()
        riderTaskActionData?.let {
            val payment = it.taskData?.currentPaymentData
            // The cases are checked in order. If there is no current payment and no methods, the
            // action is only logged. If there is no current payment and hasMultiplePaymentMethods
            // is true, the ride goes to editing. Otherwise the prompt uses the current payment, or
            // the first method; index 0 is reached only when the list is known to be non-empty.
            // For example, with no current payment, one cash method and hasMultiplePaymentMethods
            // false, the cash prompt is shown.
            when {
                payment == null && riderTaskActionData.availablePaymentMethods.isEmpty() -> {
                    Timber.e("No available payment methods")
                }
                payment == null && riderTaskActionData.hasMultiplePaymentMethods() -> {
                    // The tap source tells the presenter whether editing began from the walk-on
                    // flow, when payment UI data is present, or from the task list.
                    val tapSource = if (riderTaskActionData.hasPaymentUiData()) {
                        EditRideTapSource.WALK_ON_FLOW
                    } else {
                        EditRideTapSource.TASK_LIST
                    }
                    presenter.editRideTask(riderTaskActionData, tapSource)
                }
                else -> showPaymentPrompt(riderTaskActionData, payment ?: riderTaskActionData.availablePaymentMethods[0])
            }
        }
    }

    /**
     * Observing with viewLifecycleOwner stops delivery when the view is destroyed and re-attaches
     * it on a new view. The lookup throws if the fragment has no view yet.
     */
    protected open fun observeWalkOnCancel() {
        presenter.getPaymentDialogData().observe(
            viewLifecycleOwner,
            CancelWalkOnObserver()
        )
    }

    /**
     * Any open dialog is dismissed before the reference is replaced, so the old one is not left on
     * screen untracked. A null error still shows the general title with a null message.
     */
    protected fun showError(error: BaseError?) {
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = showDialog(
            requireActivity(), getString(R.string.dialog_error_general_title),
            error?.message, R.string.dialog_button_ok, null, 0, null
        )
    }

    /**
     * Dismissing here keeps dialogs from staying attached to the activity window after the
     * fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        paymentDialog?.dismiss()
        dialog?.dismiss()
    }

    /**
     * Returns the stops only for a StopsUpdateData update and null for every other PlanUpdate
     * kind.
     */
    fun extractStops(data: PlanUpdate): List<StopPointData>? {
        return if(data is PlanUpdate.StopsUpdateData) data.stops else null
    }

    protected fun setProgressVisible(shouldShowProgressDialog: Boolean?) {
        // Only an explicit true shows progress; false and null both dismiss whatever dialog is
        // held, progress or error.
        if (shouldShowProgressDialog == true) {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            dialog = showProgressDialog(requireActivity(), R.string.task_dialog_call_rider_text_connecting_call)
        } else {
            dialog?.dismiss()
        }
    }

    /**
     * A null value is ignored. Non-null data builds and shows a confirmation dialog, then tells
     * the presenter it was displayed.
     */
    private inner class CancelWalkOnObserver : Observer<ShowCancelWalkOnRideConfirmationData?> {

        override fun onChanged(confirmationData: ShowCancelWalkOnRideConfirmationData?) {
            confirmationData?.let { data ->
                val positiveClickListener = ConfirmCancelPositiveListener(data)
                val negativeClickListener = ConfirmCancelNegativeListener(data)
                val dlg: com.afollestad.materialdialogs.MaterialDialog =
                    createMessageDialog(
                        requireActivity(),
                        R.string.confirm_cancel_walk_on_ride_title,
                        R.string.confirm_cancel_walk_on_ride_message,
                        R.string.confirm_cancel_walk_on_ride_positive,
                        R.string.confirm_cancel_walk_on_ride_negative,
                        positiveClickListener,
                        negativeClickListener
                    )
                dlg.show()
                presenter.onCancelRidePopUpDisplayed(data.riderTaskActionData)
            }
        }

        /**
         * Confirming dismisses the dialog, then reports the cancel, then marks the payment as
         * processed, in that order. For a walk-on, meaning payment UI data is present, it also
         * clears the walk-on payment in-progress flag.
         */
        private inner class ConfirmCancelPositiveListener(private val data: ShowCancelWalkOnRideConfirmationData) :
            com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
                dialog.dismiss()
                presenter.confirmCancelRideEvent(data.riderTaskActionData)
                presenter.handlePaymentProcessed(data.riderTaskActionData, data.paymentData)
                if (data.riderTaskActionData.hasPaymentUiData()) {
                    presenter.setWalkOnPaymentInProgress(false)
                }
            }
        }

        /**
         * Declining only dismisses the dialog and reports the decline; the payment state is left
         * untouched.
         */
        private inner class ConfirmCancelNegativeListener(private val data: ShowCancelWalkOnRideConfirmationData) :
            com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
            override fun onClick(dialog: com.afollestad.materialdialogs.MaterialDialog, which: com.afollestad.materialdialogs.DialogAction) {
                dialog.dismiss()
                presenter.declineCancelRideEvent(data.riderTaskActionData)
            }
        }
    }

}
