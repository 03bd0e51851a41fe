package via.driver.v2.autologout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.v2.analytics.events.AutoLogoutDialogCancelButtonTapped
import via.driver.v2.analytics.events.AutoLogoutDialogLogoutButtonTapped
import via.driver.v2.analytics.events.AutoLogoutDialogShown
import via.driver.v2.analytics.logEvent
import via.driver.v2.shift.ShiftStatusUiData
import timber.log.Timber

/**
 * The ViewModel for the auto logout.
 * It publishes whether the auto logout dialog should be shown, the countdown until the auto
 * logout triggers and the logout event when the timer runs out.
 */
class AutoLogoutViewModel(
    private val config: AutoLogoutConfig = AutoLogoutConfig()
) : ViewModel() {
    private var noInteractionJob: Job? = null
    private var autoLogoutJob: Job? = null
    /**
     * Config values are read once at construction; later config changes do not affect this
     * instance.
     */
    private val noInteractionTimeout = config.noInteractionTimerInMillis
    private var autoLogoutDuration = config.autoLogoutTimerInMillis
    private val autoLogoutEnabled = config.isAutoLogoutEnabled

    private var pendingRequest = false
    private var shiftActive = false

    private val showDialog = MutableLiveData<Boolean>()
    private val countdown = MutableLiveData<Int>()
    private val logoutEvent = MutableLiveData<Boolean>()

    /**
     * Cancels and restarts the no interaction timer with the value of [noInteractionTimeout].
     * When it finishes the dialog is shown and the auto logout timer is started.
     */
    private fun resetAndStartNoUserInteractionTimer() {
        Timber.d("Auto logout: starting no interaction timer")
        // Cancelling first keeps at most one no-interaction job alive, so repeated resets never
        // stack delayed dialogs.
        cancelNoInteractionTimer()

        // viewModelScope cancels this job when the ViewModel is cleared.
        noInteractionJob = viewModelScope.launch {
            delay(noInteractionTimeout)
            onNoInteractionTimeout()
        }
    }

    /**
     * All must hold: enabled, no active shift, no pending request, and either forced or no timer
     * already running.
     */
    private fun canStartNoInteractionTimer(forceReset: Boolean) =
        autoLogoutEnabled && !shiftActive && (forceReset || !isNoInteractionTimerRunning()) && !pendingRequest

    private fun onNoInteractionTimeout() {
        Timber.d("Auto logout: no interaction timer finished -> show dialog")
        // The dialog flag is set before the countdown starts, so observers show the dialog before
        // the first countdown value arrives.
        showDialog.value = true
        startAutoLogoutTimer()
    }

    private fun startAutoLogoutTimer() {
        Timber.d("Auto logout: starting auto logout timer")
        autoLogoutJob = viewModelScope.launch {
            // Remaining progress in percent, decreased on every tick
            var countdownPercent = AUTO_LOGOUT_PERCENT_TICKS
            val tickMillis = AUTO_LOGOUT_TICK_MILLIS
            var elapsedMillis = 0L

            if (countdownPercent <= 0) {
                onAutoLogoutTimerFinished()
                return@launch
            }

            delay(tickMillis.toLong())

            while (true){
                elapsedMillis += tickMillis
                countdownPercent = AUTO_LOGOUT_PERCENT_TICKS - (elapsedMillis * AUTO_LOGOUT_PERCENT_TICKS / autoLogoutDuration.toLong().coerceAtLeast(1L)).toInt()
                countdown.value = countdownPercent
                if (countdownPercent <= 0) {
                    onAutoLogoutTimerFinished()
                    break
                }
                delay(tickMillis.toLong())
            }
        }
    }

    private fun cancelNoInteractionTimer() = noInteractionJob?.cancel()

    private fun cancelAutoLogoutTimer() {
        // Only writes false when the dialog is shown, so observers are not sent a redundant false.
        if (showDialog.value == true) {
            // send event dismiss dialog
            showDialog.value = false
        }
        autoLogoutJob?.cancel()
    }

    private fun dismissLogoutEvent() {
        // Nothing to reset unless a logout event is pending; the flag is cleared before cancelling
        // the countdown.
        if (logoutEvent.value == true) {
            logoutEvent.value = false
            cancelAutoLogoutTimer()
        }
    }

    private fun isAutoLogoutRunning() = autoLogoutJob?.isActive == true

    private fun isNoInteractionTimerRunning() = noInteractionJob?.isActive == true

    private fun onAutoLogoutTimerFinished() {
        Timber.d("Auto logout: auto logout timer finished")
        // Called from inside the countdown job, so this also cancels that job; the dialog is
        // hidden before the logout event is emitted.
        cancelAutoLogoutTimer()
        logoutEvent.value = true
    }

    /**
     * Stops the no interaction and auto logout timers and resets a pending logout event.
     */
    fun stopLogoutTimers() {
        Timber.d("Auto logout: stopLogoutTimers")
        cancelNoInteractionTimer()
        cancelAutoLogoutTimer()
        dismissLogoutEvent()
    }

    /**
     * Tracks that the auto logout dialog was shown.
     * Tracks:
     * AutoLogoutDialogShown
     */
    fun trackDialogShown() {
        logEvent(AutoLogoutDialogShown())
    }

    companion object {
        private const val AUTO_LOGOUT_PERCENT_TICKS = 100
        private const val AUTO_LOGOUT_TICK_MILLIS = 100
    }

    /**
     * Get the auto logout duration in millis
     */
    fun getAutoLogoutDuration() = autoLogoutDuration

    /**
     * Get no interaction timer in millis
     */
    fun getNoInteractionTimeout() = noInteractionTimeout

    /**
     * Get the logout event, true when the driver should be logged out
     */
    fun getLogoutEvent(): LiveData<Boolean> = logoutEvent

    /**
     * Get showing the auto logout dialog status ([Boolean])
     *  If false don't need to show the dialog, but whenever is true we need to show the dialog
     */
    fun getShowDialog(): LiveData<Boolean> = showDialog

    /**
     * Get the countdown for the logout [Int]
     * It counts down the remaining progress in percent.
     */
    fun getCountdown(): LiveData<Int> = countdown


    /**
     * Sets whether a request is pending. While a request is pending the timers are stopped,
     * otherwise they are started again.
     */
    fun setPendingRequest(pendingRequest: Boolean) {
        this.pendingRequest = pendingRequest
        if (pendingRequest) {
            stopLogoutTimers()
        } else {
            // Forced restart, but still skipped while the auto logout countdown is running.
            startTimers(true)
        }
    }

    /**
     * When a cancel button from the dialog is tapped.
     *  This cancels the auto logout timer and restarts the no interaction timer.
     *  tracks:
     *  AutoLogoutDialogCancelButtonTapped
     */
    fun onCancelTapped() {
        Timber.d("Auto logout: cancel button tapped")
        logEvent(AutoLogoutDialogCancelButtonTapped())
        cancelAutoLogoutTimer()
        resetAndStartNoUserInteractionTimer()
    }

    /**
     * When the driver taps Logout button from the dialog it has to log an event.
     * tracks:
     * AutoLogoutDialogLogoutButtonTapped
     *
     * Finally it cancels the auto logout timer and emits the logout event.
     */
    fun onLogoutTapped() {
        Timber.d("Auto logout: logout button tapped")
        logEvent(AutoLogoutDialogLogoutButtonTapped())
        cancelAutoLogoutTimer()
        logoutEvent.value = true
    }

    /**
     * This will update the shift details. If they are active or not.
     */
    fun updateShiftDetails(shiftDetails: ShiftStatusUiData) {
        // Only stores the flag; timers react on the next startTimers call.
        shiftActive = shiftDetails.isActive
    }

    /**
     * If the auto logout timer is not running, the timers are reset, see [resetTimers].
     */
    fun startTimers(forceReset: Boolean) {
        // While the auto logout countdown runs, calls are ignored, so interaction cannot restart
        // timers behind an open dialog; only cancel or logout ends it.
        if (!isAutoLogoutRunning()) resetTimers(forceReset)
    }

    /**
     * Restarts the no interaction timer when allowed.
     *
     * Note: While auto logout is enabled and the shift is active both timers are cancelled.
     */
    private fun resetTimers(forceReset: Boolean) {
        if (canStartNoInteractionTimer(forceReset)) {
            resetAndStartNoUserInteractionTimer()
        }

        // canStartNoInteractionTimer is already false here, so this stops timers started before
        // the shift became active.
        if (autoLogoutEnabled && shiftActive) {
            cancelNoInteractionTimer()
            cancelAutoLogoutTimer()
        }
    }
}
