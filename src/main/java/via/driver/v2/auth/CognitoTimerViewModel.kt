/*
 * Counts down a per-city Cognito session timer, drives the timer text, warning colour and
 * visibility through LiveData, and picks the session-expiry dialog to show when the countdown
 * ends. The init block reads the config and then registers an auth callback. When login starts,
 * the timer ends as a failure. When the login flow finishes, the countdown starts, and a
 * successful login resets it. startCognitoTimer runs a one-second loop in viewModelScope that
 * lowers remainingSeconds to zero and then calls onTimerEnded, which posts the resolved dialog
 * type and resets the countdown.
 */
package via.driver.v2.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import via.driver.general.ViaDriverApp
import via.driver.device.SingleLiveEvent
import via.driver.ui.fragment.auth.AuthenticationManager
import via.driver.ui.fragment.auth.CognitoAuthFlow
import via.driver.v2.analytics.events.CognitoSessionExpiredDialogDismissed
import via.driver.v2.analytics.events.CognitoSessionExpiredDialogDisplayed
import via.driver.v2.analytics.events.CognitoSessionFailed
import via.driver.v2.analytics.events.CognitoTimerEnded
import via.driver.v2.analytics.events.CognitoTimerRestarted
import via.driver.v2.analytics.events.CognitoTimerStart
import via.driver.v2.analytics.TimeToLeaveKt.formatDuration
import via.driver.v2.analytics.logEvent

class CognitoTimerViewModel(private val uuid: String) : ViewModel() {

    /**
     * One tick is 1000 ms. The loop delays by it and subtracts its whole-second value (1) from
     * remainingSeconds, so the two must stay in step.
     */
    private val tickMillis: Long = TimeUnit.SECONDS.toMillis(1)
    private val warningColor = MutableLiveData<Boolean>()
    private val timerText = MutableLiveData<String>()
    private val timerVisible = MutableLiveData<Boolean>()
    private val dialogType = MutableLiveData<SessionExpiryType>()
    private val dialogEvent = SingleLiveEvent<Void>()

    /**
     * Non-null from startCognitoTimer until cancelTimerJob runs, and restartTimer treats a
     * non-null reference as a countdown to reset.
     */
    private var timerJob: Job? = null
    private val timerLengthSeconds: Long
    private val warningSeconds: Long
    /**
     * Counts down from timerLengthSeconds and is put back to it on every cancel, so each new start
     * begins at the full configured length.
     */
    private var remainingSeconds: Long
    private val showTempPasswordDialog: Boolean
    private val showSessionExpiredDialog: Boolean
    private var sessionExpired: Boolean = false

    init {
        val cognitoFeatures = ViaDriverApp.getConfigManager().cityConfig.features.login.cognito
        timerLengthSeconds = cognitoFeatures.timerLengthInSeconds
        warningSeconds = cognitoFeatures.timerChangesColorSecondsBeforeEnd
        remainingSeconds = timerLengthSeconds
        showTempPasswordDialog = cognitoFeatures.showNewTempPasswordRequiredDialog
        showSessionExpiredDialog = cognitoFeatures.showDialogWhenSessionExpires
        // Done after the fields above are assigned, since the callbacks read remainingSeconds and
        // the dialog flags.
        registerAuthListener()
    }

    fun clearSessionExpired() {
        sessionExpired = false
    }

    private fun restartTimer() {
        // Acts only when a job was started: it logs the restart with the seconds still left, then
        // cancels and resets the countdown without the end logging, hiding or dialog.
        if (timerJob != null || timerJob?.isActive == true) {
            logEvent(
                this,
                CognitoTimerRestarted(remainingSeconds, uuid)
            )

            onTimerEnded(isRestart = true)
        }
    }

    private fun registerAuthListener() {
        val cognitoAuth = getAuthListener()

        // Nothing is registered when Cognito is not in use, so these callbacks never fire in that
        // case.
        cognitoAuth?.setCognitoListener(object : AuthCallback {
            override fun onLoginStarted() {
                emitSessionFailed()
            }

            override fun onLoginFlowFinished() {
                startCognitoTimer()
            }

            override fun onLoginSucceeded() {
                sessionExpired = false
                restartTimer()
            }
        })
    }

    private fun updateTimerUi(isVisible: Boolean, displayTime: String, changeToWarningColor: Boolean) {
        // Text is posted on every tick, but colour and visibility are set only when they differ
        // from the current value, so observers are not notified each second for an unchanged
        // state. These setValue calls need the main thread, which the loop provides through
        // withContext.
        timerText.postValue(displayTime)
        with(changeToWarningColor) {
            if (this != warningColor.value) {
                this@CognitoTimerViewModel.warningColor.value = this
            }
        }

        with(isVisible) {
            if (this != timerVisible.value) {
                this@CognitoTimerViewModel.timerVisible.value = this
            }
        }
    }

    private fun getAuthListener(): CognitoAuthFlow? {
        return if (AuthenticationManager.getInstance().usesCognito()) {
            AuthenticationManager.getInstance().cognitoAuth
        } else {
            null
        }
    }

    /**
     * The temporary-password dialog takes precedence but needs both the sessionExpired flag and
     * its config switch. For example, with the flag set, temp-password dialog disabled and expired
     * dialog enabled, the result is LOGIN_RESTART. With both switches off it is NONE.
     */
    fun resolveDialogType(): SessionExpiryType =
        when {
            sessionExpired && showTempPasswordDialog -> SessionExpiryType.TEMP_PASSWORD_REQUIRED
            showSessionExpiredDialog -> SessionExpiryType.LOGIN_RESTART
            else -> SessionExpiryType.NONE
        }

    private fun emitSessionFailed() {
        logEvent(this, CognitoSessionFailed(remainingSeconds, uuid))
        onTimerEnded()
    }

    private fun cancelTimerJob() {
        timerJob?.cancel()
        timerJob = null
        remainingSeconds = timerLengthSeconds
    }

    /**
     * With isRestart, only the job is cancelled and the countdown reset. Otherwise it logs the end
     * and hides the timer, then either posts the dialog type or, for a logout, clears the expired
     * flag and shows no dialog.
     */
    fun onTimerEnded(isRestart: Boolean = false, isLogoutEvent: Boolean = false) {
        if (!isRestart) {
            logEvent(
                this,
                CognitoTimerEnded(
                    uuid = uuid
                )
            )

            timerVisible.value = false

            if (!isLogoutEvent) {
                dialogType.postValue(resolveDialogType())
            } else {
                clearSessionExpired()
            }
        }

        cancelTimerJob()
    }

    fun markSessionExpired() {
        sessionExpired = true
    }

    fun onDialogDismissed() {
        // Logged before the flag is cleared, because resolveDialogType reads sessionExpired and
        // would report a different type afterwards.
        logEvent(
            this,
            CognitoSessionExpiredDialogDismissed(
                uuid = uuid,
                dialogType = resolveDialogType().analyticsValue
            )
        )

        dialogType.value = null
        dialogEvent.call()
        clearSessionExpired()
    }

    fun onDialogShown() {
        logEvent(
            this,
            CognitoSessionExpiredDialogDisplayed(
                uuid = uuid,
                dialogType = resolveDialogType().analyticsValue
            )
        )
    }

    /**
     * Hides the timer and resets the countdown without logging an end or posting a dialog type;
     * onTimerDismissed below does the same.
     */
    fun onDialogCancelled() {
        timerVisible.value = false
        cancelTimerJob()
    }

    fun startCognitoTimer() {
        // Cancels and resets any earlier countdown first, so an earlier loop is stopped before the
        // new one begins at the full length.
        restartTimer()

        timerJob = viewModelScope.launch {
            logEvent(
                this@CognitoTimerViewModel,
                CognitoTimerStart(remainingSeconds.toInt(), uuid)
            )

            // Example: with length 300 and warning 60, the display shows 300, 299 and so on,
            // switching to the warning colour on the tick that shows 60. After the tick showing 1
            // the value reaches 0 and the loop exits.
            while (remainingSeconds > 0L) {

                withContext(Dispatchers.Main) {
                    val displayTime = formatDuration(remainingSeconds.toDouble(), 1)

                    val changeToWarningColor = remainingSeconds <= warningSeconds

                    updateTimerUi(
                        true,
                        displayTime,
                        changeToWarningColor
                    )

                    remainingSeconds -= TimeUnit.MILLISECONDS.toSeconds(tickMillis)
                }

                delay(tickMillis)
            }

            // Reached only when the countdown runs out, since cancelling the job interrupts the
            // delay and skips this call.
            onTimerEnded()
        }
    }

    fun onTimerDismissed() {
        timerVisible.value = false
        cancelTimerJob()
    }

    override fun onCleared() {
        super.onCleared()
        // Detaches the callback so the auth flow no longer calls into this cleared ViewModel.
        getAuthListener()?.setCognitoListener(null)
    }

    fun getWarningColor(): LiveData<Boolean> = warningColor

    fun getTimerText(): LiveData<String> = timerText

    fun getDialogType(): LiveData<SessionExpiryType> = dialogType

    fun getTimerVisible(): LiveData<Boolean> = timerVisible

    fun getDialogEvent(): SingleLiveEvent<Void> = dialogEvent

    fun getUuid(): String = uuid

    /**
     * True for any value other than NONE, including null before the first post and after
     * onDialogDismissed.
     */
    fun isTimerActive(): Boolean = dialogType.value != SessionExpiryType.NONE
}
