/*
 * Runs the spontaneous break request flow: a pop-up, a confirmation, a pending state, and then a
 * success or failure result that is hidden again after a timer. Callers send statuses through
 * updateStatus or setStatus. setRequestBreakData accepts each new status once, logs it and
 * publishes ui data. displayData passes that data on unchanged and logs a displayed event for
 * finished data. Confirming sets PENDING before confirmEvent fires, so the result that comes next
 * is treated as the answer to this request.
 */
package via.driver.v2.breaks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.device.SingleLiveEvent
import via.driver.network.BaseError
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.events.NotificationType
import via.driver.v2.analytics.events.OnScreenNotificationDisplayed
import via.driver.v2.analytics.events.OnScreenNotificationRemoved
import via.driver.v2.analytics.events.RequestBreakCancelButtonTapped
import via.driver.v2.analytics.events.RequestBreakConfirmButtonTapped
import via.driver.v2.analytics.events.RequestBreakPopUpDisplay
import via.driver.v2.analytics.events.RequestBreakStatusUpdate
import via.driver.v2.breaks.SpontaneousBreakStatusKt.toServerStatus

class SpontaneousBreakViewModel : ViewModel() {
    /**
     * Ten seconds, the time a result stays published before dismissNotification runs.
     */
    private val notificationTimeoutMillis = TimeUnit.SECONDS.toMillis(10)

    /**
     * Last status accepted by setRequestBreakData. It stays null until the first one arrives, and
     * hasStatus and showPopUp check that.
     */
    private var currentStatus: SpontaneousBreakStatus? = null

    private val requestBreakUiData = MutableLiveData<SpontaneousBreakUiData>()

    /**
     * Finished data logs a displayed event first, as added for SUCCESS and as failed for every
     * other status.
     */
    val displayData: LiveData<SpontaneousBreakUiData> = Transformations.map(requestBreakUiData) {
        if (it.isFinished) {
            val type = if (it.status == SpontaneousBreakStatus.SUCCESS) {
                NotificationType.REQUEST_BREAK_ADDED
            } else {
                NotificationType.REQUEST_BREAK_FAILED
            }
            logEvent(OnScreenNotificationDisplayed(type.analyticsName))
        }

        it
    }

    val confirmEvent = SingleLiveEvent<Void>()
    /**
     * Nullable so clearPopUpVisibility can reset it to a value that is neither shown nor hidden.
     */
    private val mutablePopUpVisible = MutableLiveData<@JvmSuppressWildcards Boolean?>()
    val popUpVisible: LiveData<@JvmSuppressWildcards Boolean?> get() = mutablePopUpVisible

    fun clearPopUpVisibility() {
        mutablePopUpVisible.value = null
    }

    private var notificationTimerJob: Job? = null

    private fun startRequestBreakNotificationTimer() {
        // Cancels any earlier timer so that only the latest result's ten seconds count. Without
        // this, an older timer could hide a newer notification early.
        notificationTimerJob?.cancel()
        notificationTimerJob = viewModelScope.launch {
            delay(notificationTimeoutMillis)
            dismissNotification()
        }
    }

    private fun dismissNotification() {
        val notificationType = if (requestBreakUiData.value?.status == SpontaneousBreakStatus.SUCCESS) {
            NotificationType.REQUEST_BREAK_ADDED
        } else {
            NotificationType.REQUEST_BREAK_FAILED
        }
        logEvent(OnScreenNotificationRemoved(notificationType.analyticsName))
        // apply changes the current object in place, or a new default one when there is none.
        // Reassigning it still notifies observers.
        requestBreakUiData.value = requestBreakUiData.value.let { it ?: SpontaneousBreakUiData() }
            .apply { isVisible = false }
    }

    private fun setRequestBreakData(data: SpontaneousBreakUiData = SpontaneousBreakUiData(), status: SpontaneousBreakStatus) {
        // Repeated statuses are ignored, so each change logs one status update and publishes one
        // value.
        if (currentStatus != status) {
            // Logged under the value that toServerStatus maps the local status to.
            logEvent(RequestBreakStatusUpdate(toServerStatus(status).analyticsValue))
            currentStatus = status
            requestBreakUiData.value = data
        }
    }

    fun hasStatus(): Boolean = currentStatus != null

    fun onCancelTapped() {
        logEvent(RequestBreakCancelButtonTapped)
    }

    fun onConfirmTapped() {
        logEvent(RequestBreakConfirmButtonTapped)
        // Sets the status before the event fires, so a result that arrives in response follows
        // PENDING.
        updateStatus(SpontaneousBreakStatus.PENDING)
        confirmEvent.call()
    }

    fun onPopUpDisplayed() {
        logEvent(RequestBreakPopUpDisplay)
    }

    fun onDismissPopUp() {
        // Dismissing the pop-up is logged as a cancel tap before the pop-up is hidden.
        onCancelTapped()
        mutablePopUpVisible.value = false
    }

    fun updateStatus(status: SpontaneousBreakStatus, error: BaseError? = null) {
        // The same status again does nothing. For example, a second SUCCESS after the timer has
        // hidden the notification changes nothing.
        if (currentStatus == status) return
        when (status) {
            SpontaneousBreakStatus.PENDING -> setRequestBreakData(SpontaneousBreakUiData(false, status, true, null), status)
            SpontaneousBreakStatus.SUCCESS,
            SpontaneousBreakStatus.FAILURE -> {
                // Only a result that follows PENDING carries the error and starts the timer. For
                // example, PENDING then FAILURE with an error publishes that error and hides it
                // after 10000 ms.
                if (currentStatus == SpontaneousBreakStatus.PENDING) {
                    setRequestBreakData(
                        SpontaneousBreakUiData(
                            true,
                            status,
                            false,
                            error
                        ), status
                    )
                    startRequestBreakNotificationTimer()
                } else if (requestBreakUiData.value?.isVisible == true) {
                    // Keep the notification that is still on screen
                    return
                } else {
                    // A result with no pending request and nothing visible is recorded without an
                    // error or a timer.
                    setRequestBreakData(SpontaneousBreakUiData(false, status, false, null), status)
                }
            }
            else -> setRequestBreakData(status = status)
        }
    }

    /**
     * Same as updateStatus with no error.
     */
    fun setStatus(status: SpontaneousBreakStatus) = updateStatus(status)

    fun showPopUp() {
        // The pop-up opens only after some status has been received; before that, the call does
        // nothing.
        if (hasStatus()) {
            mutablePopUpVisible.value = true
            onPopUpDisplayed()
        }
    }
}
