/*
 * Drives the edit-ride screen, where the driver picks a payment method for one rider task, submits
 * the choice, or cancels the ride. setTaskActionData must run first: it stores the task, builds
 * the payment list and logs the display. onTasksUpdated then refreshes both the task and the list.
 * The payment list is the single source of the current selection. Any item with isChosen set
 * counts as selected, and the submit button text and verification warning follow that item.
 * Results reach the screen as one-shot events: submitResult dismisses the screen, and
 * taskActionEvent hands the task to an external validator.
 */
package via.driver.v2.tasks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.v2.analytics.events.CancelRideButtonTapped
import via.driver.v2.analytics.events.CancelRidePopUpConfirmed
import via.driver.v2.analytics.events.CancelRidePopUpDeclined
import via.driver.v2.analytics.events.CancelRidePopUpDisplay
import via.driver.v2.analytics.events.CancelRideTrigger
import via.driver.v2.analytics.events.EditRideScreenDismissed
import via.driver.v2.analytics.events.EditRideScreenDisplayed
import via.driver.v2.analytics.events.EditRideSubmitTapped
import via.driver.v2.analytics.logEvent
import via.driver.v2.network.plan.IdentifierType
import via.driver.viewmodel.stops.PaymentAction
import via.driver.viewmodel.stops.PaymentData
import via.driver.viewmodel.stops.RiderTaskActionData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import via.viavan.driver.R

class EditRideViewModel(application: Application) : ResourceViewModel(application) {

    private val _taskActionData = MutableLiveData<RiderTaskActionData>()
    private val _paymentMethods = MutableLiveData<List<AvailablePaymentMethodUiData>>()
    private val _warningMessage = MutableLiveData<String>()
    private val _submitResult = SingleLiveEvent<DismissalData>()
    private val _confirmedTask = MutableLiveData<RiderTaskActionData?>()
    private val _taskActionEvent = SingleLiveEvent<RiderTaskActionData>()
    private val _submitButtonText = MutableLiveData<String>()

    val taskActionData: LiveData<RiderTaskActionData> = _taskActionData
    val paymentMethods: LiveData<List<AvailablePaymentMethodUiData>> = _paymentMethods
    /** Warning shown while the chosen payment method needs to be verified; null otherwise. */
    val warningMessage: LiveData<String> = _warningMessage
    val submitResult: SingleLiveEvent<DismissalData> = _submitResult
    /** Task whose cancellation is pending; cleared once the user confirms or declines. */
    val confirmedTask: LiveData<RiderTaskActionData?> = _confirmedTask
    /** Emitted when the primary button is clicked for a payment method with an external validator. */
    val taskActionEvent: SingleLiveEvent<RiderTaskActionData> = _taskActionEvent
    val submitButtonText: LiveData<String> = _submitButtonText


    /**
     * Runs when the user picks a method, rebuilding the list so that only the item whose name
     * matches has isChosen set. The button text and warning are refreshed only while the map
     * visits the previously chosen item, so they do not change if nothing was chosen before.
     */
    val paymentMethodSelector = PaymentMethodChooser { newChosen ->
        _paymentMethods.value = _paymentMethods.value?.map {
            val newIsChosen = it.name == newChosen.name

            if (it.isChosen) {
                updateSubmitButtonText(newChosen.hasExternalValidatorType)
                updateWarningMessage(newChosen.needToBeVerified, newChosen.name)
            }

            // Only items whose chosen flag flips are copied; all others are kept as the same
            // instances.
            if (it.isChosen != newIsChosen) AvailablePaymentMethodUiData.`copyWithDefaults$default`(it, 0, null, null, newIsChosen, false, null, false, 119, null) else it
        }
    }

    /**
     * True when the selected payment method differs from the task's current one,
     * or when the selected method has an external validator.
     */
    private fun isSelectedPaymentMethodChosen(): Boolean {
        val currentTaskPaymentId = _taskActionData.value?.taskData?.currentPaymentData?.id
        val selectedId = getSelectedPaymentMethod()?.id

        return currentTaskPaymentId != selectedId || getSelectedPaymentMethod()?.hasExternalValidatorType == true
    }

    private fun logCancelRideButtonTapped() {
        val dropOffAddress = _taskActionData.value?.dropoffAddress
        val taskId = _taskActionData.value?.taskData?.stopId

        logEvent(this, CancelRideButtonTapped(dropOffAddress, false, taskId, CancelRideTrigger.CHOOSE_PAYMENT_METHOD))
    }

    private fun logCancelRidePopUpConfirmed() {
        val dropOffAddress = _taskActionData.value?.dropoffAddress
        val taskId = _taskActionData.value?.taskData?.stopId

        logEvent(this, CancelRidePopUpConfirmed(dropOffAddress, false, taskId))
    }

    private fun logCancelRidePopUpDeclined() {
        val dropOffAddress = _taskActionData.value?.dropoffAddress
        val taskId = _taskActionData.value?.taskData?.stopId

        logEvent(this, CancelRidePopUpDeclined(dropOffAddress, false, taskId))
    }

    private fun logCancelRidePopUpDisplay() {
        val dropOffAddress = _taskActionData.value?.dropoffAddress
        val taskId = _taskActionData.value?.taskData?.stopId

        logEvent(this, CancelRidePopUpDisplay(dropOffAddress, false, taskId))
    }

    private fun submitEditRide() {
        val taskActionData = _taskActionData.value
        val stopId = taskActionData?.taskData?.stopId
        val taskId = taskActionData?.taskData?.taskId
        // If no method is selected, toString on a null id yields the text "null", and that text is
        // what gets logged.
        val selectedPaymentMethodId = getSelectedPaymentMethod()?.id.toString()
        val oldPaymentMethodId = taskActionData?.taskData?.currentPaymentData?.id.toString()

        logEvent(this, EditRideSubmitTapped(stopId, taskId, selectedPaymentMethodId, oldPaymentMethodId))

        // Dismisses the screen with a copy of the task marked as a manual action. The selected
        // method id is attached only when isSelectedPaymentMethodChosen holds; otherwise it is
        // null.
        _submitResult.value = DismissalData(
            true,
            taskActionData?.let { RiderTaskActionData.`copyWithFallback$default`(it, null, IdentifierType.MANUAL_ACTION,
                getSelectedPaymentMethod()
                    ?.takeIf { isSelectedPaymentMethodChosen() }?.id, null, 9, null) }
        )
    }

    private fun emitTaskAction() {
        // Returns early without emitting when there is no task. postValue delivers the value later
        // on the main thread rather than immediately.
        _taskActionEvent.postValue(_taskActionData.value ?: return)
    }

    private fun updateSubmitButtonText(hasExternalValidatorType: Boolean) {
        _submitButtonText.value = when (hasExternalValidatorType) {
            true -> getString(R.string.next)
            false -> getString(R.string.submit_and_pickup)
        }
    }

    private fun updatePaymentMethods() {
        // Rebuilds the list from the task's available methods, so it is null when there is no task
        // or no methods.
        _paymentMethods.value = _taskActionData.value?.availablePaymentMethods?.map { paymentMethod ->
            createPaymentMethodItem(paymentMethod)
        }?.sortedWith(Comparator { first, second ->
            val isFirstCurrent = first.id == _taskActionData.value?.taskData?.currentPaymentData?.id
            val isSecondCurrent = second.id == _taskActionData.value?.taskData?.currentPaymentData?.id
            // Puts the task's current method first, and the stable sort keeps the rest in their
            // original order. For example, methods [A, B, C] with current method C become [C, A,
            // B].
            compareValues(if (isFirstCurrent) 0 else 1, if (isSecondCurrent) 0 else 1)
        })
    }
    private fun updateWarningMessage(needToBeVerified: Boolean, paymentMethodName: String) {
        // The warning is cleared to null for methods that do not need verification.
        _warningMessage.value = if (needToBeVerified) getFormattedString(R.string.verify_payment_warning, paymentMethodName) else null
    }

    private fun updateSelectedTask(taskData: RiderTaskUiData?) {
        // Replaces the stored task only when the data differs by equality, keeping the other
        // fields of the existing action data. If nothing is stored yet, the value stays null.
        if (_taskActionData.value?.taskData != taskData) {
            _taskActionData.value = _taskActionData.value?.let { RiderTaskActionData.`copyWithFallback$default`(it, taskData, null, null, null, 14, null) }
        }
    }

    private fun createPaymentMethodItem(paymentData: PaymentData): AvailablePaymentMethodUiData {
        // This reads the previous list, because the new list is assigned only after the whole map
        // finishes. A choice the user already made therefore survives task refreshes. Without a
        // choice, the task's current method is used, and without that the first method.
        val selectedId = getSelectedPaymentMethod()
            ?.id
            ?: _taskActionData.value?.taskData?.currentPaymentData?.id
            ?: _taskActionData.value?.availablePaymentMethods?.firstOrNull()?.id
        val isChosen = paymentData.id == selectedId
        // Building the chosen item also sets the button text and the warning, so they match a
        // freshly loaded list.
        if (isChosen) {
            updateSubmitButtonText(paymentData.hasExternalValidatorType())
            updateWarningMessage(paymentData.action == PaymentAction.DISPLAY, paymentData.name)
        }
        return AvailablePaymentMethodUiData(
            paymentData.id,
            paymentData.name,
            if (paymentData.isPayOnBoard) paymentData.cost else null,
            isChosen,
            paymentData.hasExternalValidatorType(),
            paymentData.amount,
            paymentData.action == PaymentAction.DISPLAY
        )
    }

    private fun emitSubmitFailure() {
        val taskActionData = _taskActionData.value
        // Dismisses with default data only when the task has no payment UI data. A null task
        // counts as having none, so that case dismisses too.
        if (taskActionData?.hasPaymentUiData() != true) {
            _submitResult.value = DismissalData()
        }
    }

    /**
     * Returns the first item with isChosen set; the chooser keeps at most one such item.
     */
    private fun getSelectedPaymentMethod() = _paymentMethods.value?.firstOrNull { it.isChosen }

    fun hasChosenPaymentMethod(): Boolean = getSelectedPaymentMethod() != null

    fun onCancelRideClicked() {
        // Setting this makes the screen show the cancel confirmation; confirming or declining
        // resets it to null.
        _confirmedTask.value = _taskActionData.value
        logCancelRideButtonTapped()
    }

    fun onCancelRideConfirmed() {
        _confirmedTask.value = null
        logCancelRidePopUpConfirmed()
    }

    fun onCancelRideDeclined() {
        _confirmedTask.value = null
        logCancelRidePopUpDeclined()
    }

    fun onCancelRidePopUpShown() = logCancelRidePopUpDisplay()

    fun onSubmitClicked() {
        val hasPaymentUiData = _taskActionData.value?.hasPaymentUiData() == true
        // When the task still has payment UI data, submitting opens the cancel flow instead of
        // dismissing the screen.
        if (hasPaymentUiData) onCancelRideClicked()
        else _submitResult.value = DismissalData()
    }

    fun onEditRideScreenDismissed() {
        val taskActionData = _taskActionData.value
        val stopId = taskActionData?.taskData?.stopId
        val taskId = taskActionData?.taskData?.taskId

        logEvent(this, EditRideScreenDismissed(stopId, taskId))
    }

    fun onPrimaryButtonClicked() {
        // Does nothing when no method is selected. Methods with an external validator are handed
        // off through taskActionEvent, and all others are submitted directly.
        getSelectedPaymentMethod()?.let { paymentMethod ->
            if (paymentMethod.hasExternalValidatorType) {
                emitTaskAction()
            } else {
                submitEditRide()
            }
        }
    }

    /**
     * Refreshes the edited task from [tasksUiData]; when it is no longer present,
     * [emitSubmitFailure] may dismiss the screen.
     */
    fun onTasksUpdated(tasksUiData: List<RiderTaskUiData>?) {
        tasksUiData?.firstOrNull { it.taskId == _taskActionData.value?.taskData?.taskId }
            ?.let { updateSelectedTask(it) }
            ?: emitSubmitFailure()

        // The list is rebuilt even when the task disappeared, and a selection whose id still
        // exists is carried over.
        updatePaymentMethods()
    }

    fun setTaskActionData(riderTaskActionData: RiderTaskActionData) {
        // Storing the value first makes the following updateSelectedTask find equal data and do
        // nothing. updatePaymentMethods then reads this new task.
        _taskActionData.value = riderTaskActionData
        updateSelectedTask(riderTaskActionData.taskData)
        updatePaymentMethods()

        val stopId = riderTaskActionData.taskData?.stopId
        val taskId = riderTaskActionData.taskData?.taskId
        val paymentMethodId = riderTaskActionData.taskData?.currentPaymentData?.id?.toString()

        logEvent(this, EditRideScreenDisplayed(stopId, taskId, paymentMethodId))
    }
}
