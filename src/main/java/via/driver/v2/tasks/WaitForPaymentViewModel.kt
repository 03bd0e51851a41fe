/*
 * Drives a screen that waits for a card payment on one rider task. observeRideTask stores the
 * task, wires submitEnabled, logs the screen display and builds the first Telexis payment request.
 * Taps route through onPaymentButtonClicked or onPrimaryActionClickedAlt into either a sequel,
 * published through getSequel, or a cancel-ride prompt, published through getCancelRideData. The
 * view then answers with onDismissed or the onCancelRide callbacks. onPaymentResult records a
 * PaymentOutcome: success starts a two-second timer that emits closeEvent, while failure lets
 * onTryAgainClicked clear the result and build a fresh request. Most steps also log an analytics
 * event built from the current task data.
 */
package via.driver.v2.tasks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.v2.analytics.events.CancelPaymentOnCreditCardReaderBannerDisplay
import via.driver.v2.analytics.events.CancelRideButtonTapped
import via.driver.v2.analytics.events.CancelRidePopUpConfirmed
import via.driver.v2.analytics.events.CancelRidePopUpDeclined
import via.driver.v2.analytics.events.CancelRidePopUpDisplay
import via.driver.v2.analytics.events.CancelRideTrigger
import via.driver.v2.analytics.events.CreditCardPaymentScreenClosed
import via.driver.v2.analytics.events.CreditCardPaymentScreenDisplay
import via.driver.v2.analytics.events.CreditCardPaymentTryAgainButtonTapped
import via.driver.v2.analytics.events.PaymentInfoSentToTelexis
import via.driver.v2.analytics.events.PaymentTransactionFailed
import via.driver.v2.analytics.events.PaymentTransactionSucceeded
import via.driver.v2.analytics.logEvent
import via.driver.v2.payment.TelexisPaymentRequestData
import via.driver.viewmodel.stops.RiderTaskActionData
import via.viavan.driver.R
import timber.log.Timber

class WaitForPaymentViewModel(context: Application) : ResourceViewModel(context) {

    /**
     * Holds the task for this screen and is empty until observeRideTask runs. Every derived value
     * and every analytics event reads it.
     */
    private val rideTaskData: MutableLiveData<RiderTaskActionData> = MutableLiveData()

    /**
     * Recomputed on each task update: true when the task has payment UI data or multiple payment
     * methods, else false.
     */
    val paymentActionVisible: LiveData<Boolean> = Transformations.map(rideTaskData, PaymentButtonVisibilityMapper)

    /**
     * Checks multiple payment methods first, so a task with both kinds of payment data gets the
     * change-method label. Null means neither applies.
     */
    val buttonLabel: LiveData<String?> = Transformations.map(rideTaskData) { rideTaskData ->
        when {
            rideTaskData.hasMultiplePaymentMethods() -> getString(R.string.change_payment_method_button)
            rideTaskData.hasPaymentUiData() -> getString(R.string.button_cancel_ride)
            else -> null
        }
    }

    /**
     * The pending follow-up action for the view. It is set by postSequel and reset to null by
     * onDismissed.
     */
    private val sequel: MutableLiveData<WaitForPaymentAction?> = MutableLiveData()

    /**
     * Null means no result yet, or that a retry is in progress.
     */
    private val paymentResult: MutableLiveData<PaymentOutcome?> = MutableLiveData()

    /**
     * Only gets values once observeRideTask adds its sources and the mediator has an active
     * observer.
     */
    val submitEnabled: MediatorLiveData<Boolean> = MediatorLiveData()

    val openPaymentMethodsEvent: SingleLiveEvent<RiderTaskActionData> = SingleLiveEvent()

    /**
     * A non-null task here asks for the cancel-ride prompt. It is cleared by either
     * onCancelRideDeclined or onCancelRideConfirmed.
     */
    private val cancelRideData: MutableLiveData<RiderTaskActionData?> = MutableLiveData()

    private val telexisRequest: MutableLiveData<TelexisPaymentRequestData?> = MutableLiveData()

    val dismissEvent: SingleLiveEvent<Void> = SingleLiveEvent()

    val closeEvent: SingleLiveEvent<RiderTaskActionData?> = SingleLiveEvent()

    /**
     * The running close timer, so that a new success or a finished timer can cancel and forget it.
     */
    private var autoCloseJob: Job? = null

    private fun trackCancelPaymentBannerDisplay() {
        // Every track method tolerates a missing task: IDs become null and isWalkOn becomes false.
        // isWalkOn is true only when hasPaymentUiData is true.
        val rideData = rideTaskData.value
        logEvent(
            CancelPaymentOnCreditCardReaderBannerDisplay(
                rideId = rideData?.dropoffAddress,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                stopId = rideData?.taskData?.stopId
            )
        )
    }

    private fun trackCancelRideButtonTapped() {
        val rideData = rideTaskData.value
        logEvent(
            CancelRideButtonTapped(
                rideId = rideData?.dropoffAddress,
                stopId = rideData?.taskData?.stopId,
                trigger = CancelRideTrigger.CREDIT_CARD_PAYMENT
            )
        )
    }

    private fun trackCancelRidePopUpConfirmed() {
        val rideData = rideTaskData.value
        logEvent(
            CancelRidePopUpConfirmed(
                rideId = rideData?.dropoffAddress,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    private fun trackCancelRidePopUpDeclined() {
        val rideData = rideTaskData.value
        logEvent(
            CancelRidePopUpDeclined(
                rideId = rideData?.dropoffAddress,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    private fun trackCancelRidePopUpDisplay() {
        val rideData = rideTaskData.value
        logEvent(
            CancelRidePopUpDisplay(
                rideId = rideData?.dropoffAddress,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    private fun trackPaymentFailed() {
        val rideData = rideTaskData.value
        logEvent(
            PaymentTransactionFailed(
                rideId = rideData?.dropoffAddress,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    private fun trackPaymentSucceeded() {
        val rideData = rideTaskData.value
        logEvent(
            PaymentTransactionSucceeded(
                rideId = rideData?.dropoffAddress,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    private fun trackCreditCardScreenClosed(userAction: WaitForPaymentAction) {
        val rideData = rideTaskData.value
        logEvent(
            CreditCardPaymentScreenClosed(
                rideId = rideData?.dropoffAddress,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                stopId = rideData?.taskData?.stopId,
                nextScreen = userAction.analyticsValue,
            )
        )
    }

    private fun trackCreditCardScreenDisplay() {
        val rideData = rideTaskData.value
        logEvent(
            CreditCardPaymentScreenDisplay(
                rideId = rideData?.dropoffAddress,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    /**
     * Only logs an analytics event carrying the request's fields; the request reaches observers
     * through telexisRequest.
     */
    private fun sendPaymentInfoToTelexis(telexisPaymentRequest: TelexisPaymentRequestData) {
        val rideData = rideTaskData.value
        logEvent(
            PaymentInfoSentToTelexis(
                rideId = rideData?.dropoffAddress,
                paymentRequestId = telexisPaymentRequest.uniqueId,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                productCode = telexisPaymentRequest.productCode,
                price = telexisPaymentRequest.price,
                pickupAddress = telexisPaymentRequest.pickupAddress,
                dropoffAddress = telexisPaymentRequest.dropoffAddress,
            )
        )
    }

    private fun trackTryAgainTapped() {
        val rideData = rideTaskData.value
        logEvent(
            CreditCardPaymentTryAgainButtonTapped(
                rideId = rideData?.dropoffAddress,
                isWalkOn = rideData?.hasPaymentUiData() == true,
                stopId = rideData?.taskData?.stopId,
            )
        )
    }

    private fun cancelRide() {
        // Publishing the current task prompts the cancel-ride confirmation; the button-tap event
        // is logged afterwards.
        cancelRideData.value = getRideTaskData().value
        trackCancelRideButtonTapped()
    }

    fun observeRideTask(riderTaskActionData: RiderTaskActionData) {
        // The task is set before the sources are added, so the first mediator pass already sees
        // it. The task must be present before sendTelexisPaymentRequest, which returns early
        // without it. A second call adds the same sources with new lambdas, which MediatorLiveData
        // rejects by throwing.
        rideTaskData.value = riderTaskActionData
        submitEnabled.addSource(rideTaskData) { updateSubmitEnabled() }
        submitEnabled.addSource(paymentResult) { updateSubmitEnabled() }
        trackCreditCardScreenDisplay()
        sendTelexisPaymentRequest()
    }

    fun onPaymentButtonClicked() {
        // Uses the same priority as buttonLabel: multiple methods opens payment methods, otherwise
        // payment UI data starts cancelling, otherwise NONE. With no task, nothing happens.
        val value = getRideTaskData().value
        if (value != null) {
            if (value.hasMultiplePaymentMethods()) {
                postSequel(WaitForPaymentAction.OPEN_PAYMENT_METHODS)
            } else if (value.hasPaymentUiData()) {
                cancelRide()
            } else {
                postSequel(WaitForPaymentAction.NONE)
            }
        }
    }

    fun onDismissed(dismissalSequel: WaitForPaymentAction) {
        // OPEN_PAYMENT_METHODS hands the current task to openPaymentMethodsEvent, and NONE fires
        // dismissEvent. Any other value emits nothing but is still logged.
        when (dismissalSequel) {
            WaitForPaymentAction.OPEN_PAYMENT_METHODS -> openPaymentMethodsEvent.value =
                rideTaskData.value

            WaitForPaymentAction.NONE -> dismissEvent.call()
            else -> {}
        }
        trackCreditCardScreenClosed(dismissalSequel)
        // Resetting to null leaves no pending sequel for observers that attach later.
        sequel.value = null
    }

    fun onCancelRideDeclined() {
        trackCancelRidePopUpDeclined()
        cancelRideData.value = null
    }

    fun onCancelRideConfirmed() {
        // The prompt data is cleared before posting NONE, so the prompt's observer sees null ahead
        // of the new sequel.
        cancelRideData.value = null
        trackCancelRidePopUpConfirmed()
        postSequel(WaitForPaymentAction.NONE)
    }

    fun onOpenPaymentMethodsRequested() {
        // Only logs the cancel-ride popup display event; no state changes.
        trackCancelRidePopUpDisplay()
    }

    fun onPrimaryActionClicked() {
        // Posts OPEN_PAYMENT_METHODS unconditionally, without checking the task's payment data.
        postSequel(WaitForPaymentAction.OPEN_PAYMENT_METHODS)
    }

    fun onPrimaryActionClickedAlt() {
        // Unlike onPaymentButtonClicked, a task with multiple methods but no payment UI data falls
        // to NONE here. For example, (uiData=false, multiple=true) leads to NONE, while (true,
        // true) leads to OPEN_PAYMENT_METHODS.
        val rideData = getRideTaskData().value
        if (rideData != null) {
            when {
                rideData.hasPaymentUiData() && rideData.hasMultiplePaymentMethods() -> {
                    postSequel(WaitForPaymentAction.OPEN_PAYMENT_METHODS)
                }

                rideData.hasPaymentUiData() && !rideData.hasMultiplePaymentMethods() -> {
                    cancelRide()
                }

                else -> postSequel(WaitForPaymentAction.NONE)
            }
        }
    }


    fun clearTelexisRequest() {
        // Observers of getTelexisRequest receive null after this call.
        telexisRequest.value = null
    }

    fun onPaymentResult(isSuccessful: Boolean) {
        // Setting paymentResult makes the mediator recompute submitEnabled. SUCCESS gives false,
        // and FAILED gives true only when the task has multiple payment methods.
        if (isSuccessful) {
            paymentResult.value = PaymentOutcome.SUCCESS
            trackPaymentSucceeded()
            startAutoCloseTimer()
        } else {
            paymentResult.value = PaymentOutcome.FAILED
            trackPaymentFailed()
        }
    }

    fun onTryAgainClicked() {
        // Clearing the result first turns submitEnabled false before a new request goes out. The
        // new request gets a fresh random suffix in its uniqueId.
        paymentResult.value = null
        trackTryAgainTapped()
        sendTelexisPaymentRequest()
    }

    private fun sendTelexisPaymentRequest() {
        if (rideTaskData.value == null) {
            return
        }

        val paymentRequestData = buildTelexisPaymentRequest()

        // When no request can be built (missing method, amount or product code), nothing is
        // published or logged.
        if (paymentRequestData != null) {
            telexisRequest.value = paymentRequestData
            sendPaymentInfoToTelexis(paymentRequestData)
        }
    }

    private fun postSequel(value: WaitForPaymentAction?) {
        // Every sequel posted here also logs the cancel-payment banner display event, whatever the
        // action.
        sequel.value = value
        trackCancelPaymentBannerDisplay()
    }

    private fun startAutoCloseTimer() {
        // Any earlier timer is cancelled first, so repeated successes restart the two seconds
        // rather than closing twice. viewModelScope also cancels it when the ViewModel is cleared.
        cancelAutoCloseJob()
        autoCloseJob = viewModelScope.launch {
            // Keep the success state on screen briefly before closing
            delay(2000L)
            closeEvent.value = rideTaskData.value
            // Only clears the stored reference once the close has been emitted.
            cancelAutoCloseJob()
        }
    }

    private fun updateSubmitEnabled() {
        val savedRequest = rideTaskData.value
        val result = getPaymentResult().value
        // True only with a task that has multiple payment methods and a FAILED result, the only
        // outcome with shouldShowRetry. Both a null result and SUCCESS give false.
        submitEnabled.value =
            savedRequest != null && savedRequest.hasMultiplePaymentMethods() && result != null && result.shouldShowRetry
    }

    fun getRideTaskData(): LiveData<RiderTaskActionData> {
        return rideTaskData
    }

    fun getSequel(): LiveData<WaitForPaymentAction?> {
        return sequel
    }

    fun getPaymentResult(): LiveData<PaymentOutcome?> {
        return paymentResult
    }

    fun getCancelRideData(): LiveData<RiderTaskActionData?> {
        return cancelRideData
    }

    fun getTelexisRequest(): LiveData<TelexisPaymentRequestData?> {
        return telexisRequest
    }

    private fun cancelAutoCloseJob() {
        autoCloseJob?.cancel()
        autoCloseJob = null
    }

    private fun buildTelexisPaymentRequest(): TelexisPaymentRequestData? {
        // Returns null when there is no task, no chosen payment method or no amount. It also
        // returns null when the selected source (paymentUiData or taskData) is null, because the
        // inner let then yields null.
        return rideTaskData.value?.let { riderTaskActionData ->
            riderTaskActionData.findChosenPaymentMethod()?.let { paymentData ->
                var uniqueId: String
                var productCode: String

                if (paymentData.amount == null) {
                    Timber.e("generateTelexisPaymentRequestData failed, no amount")
                    return null
                }

                // Payment UI data takes priority. In that branch the IDs come from paymentUiData
                // and a missing pickup address becomes "N/A"; otherwise taskData supplies them and
                // a missing dropoff address becomes "N/A".
                if (riderTaskActionData.hasPaymentUiData()) {
                    riderTaskActionData.paymentUiData?.let { paymentUiData ->
                        productCode = paymentUiData.productCode
                            ?: run {
                                Timber.e("generateTelexisPaymentRequestData failed, no product code")
                                return null
                            }
                        // The ID is the payment UUID, then "::", then a random UUID, so each retry
                        // for the same payment gets a distinct ID. For example, paymentUuid p1
                        // gives p1:: followed by a random UUID.
                        uniqueId = "%s::%s".format(
                            paymentUiData.paymentUuid,
                            UUID.randomUUID()
                        )
                        return TelexisPaymentRequestData(
                            uniqueId,
                            productCode,
                            paymentData.amount,
                            paymentUiData.pickupAddress ?: "N/A",
                            paymentUiData.dropoffAddress
                        )
                    }
                } else {
                    riderTaskActionData.taskData?.let { riderTaskData ->
                        productCode = riderTaskData.telexisProductCode
                            ?: run {
                                Timber.e("generateTelexisPaymentRequestData failed, no product code")
                                return null
                            }
                        // Same format as above, but starting with the task ID.
                        uniqueId = "%s::%s".format(
                            riderTaskData.taskId,
                            UUID.randomUUID()
                        )
                        return TelexisPaymentRequestData(
                            uniqueId,
                            productCode,
                            paymentData.amount,
                            riderTaskData.pickupAddress,
                            riderTaskData.dropoffAddress ?: "N/A"
                        )
                    }
                }
            }
        }
    }
}
