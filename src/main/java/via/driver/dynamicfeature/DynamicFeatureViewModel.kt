/*
 * Drives on-demand module installs through the Play split install manager and exposes their
 * progress as LiveData. requestInstall starts an install. Status updates come back through the
 * registered listener into handleStateChanged, which updates the UI record, logs analytics and
 * restarts or stops a 60-second timeout. A failure, cancel or timeout allows one automatic retry.
 * A second one, or the user declining confirmation, leaves the record FAILED and active, which
 * blocks later requests until the state changes.
 */
package via.driver.dynamicfeature

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.core.Logger
import via.driver.analytics.event.DynamicFeatureConfirmationDialogCancelled
import via.driver.analytics.event.DynamicFeatureConfirmationDialogConfirmed
import via.driver.analytics.event.DynamicFeatureConfirmationDialogDisplayed
import via.driver.analytics.event.DynamicFeatureInstallCancelledAfterTimeout
import via.driver.analytics.event.DynamicFeatureInstallFailed
import via.driver.analytics.event.DynamicFeatureInstallRequested
import via.driver.analytics.event.DynamicFeatureInstallRetry
import via.driver.analytics.event.DynamicFeatureInstallStarted
import via.driver.analytics.event.DynamicFeatureInstalled
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.v2.analytics.logEvent
import via.viavan.driver.R

class DynamicFeatureViewModel(
    private val splitInstallManager: SplitInstallManager,
    application: Application
) : ResourceViewModel(application) {

    /**
     * Null until the first install request. Later updates copy it with a null-safe call, so status
     * callbacks that arrive before any request leave it null.
     */
    private val _installState = MutableLiveData<DynamicFeatureUiData>()
    val installState: LiveData<DynamicFeatureUiData>
        get() = _installState

    /**
     * Holds the session that needs user consent while the confirmation dialog is pending, and is
     * cleared once the result arrives. retryOrFail won't retry while it is set.
     */
    private val _confirmationRequest = SingleLiveEvent<SplitInstallSessionState>()
    val confirmationRequest: SingleLiveEvent<SplitInstallSessionState>
        get() = _confirmationRequest

    /**
     * Id of the currently tracked install session, reset when the session ends.
     */
    private var installSessionId: Int? = null

    /**
     * At most one timeout runs at a time, because restartTimeoutJob cancels the old job before
     * launching a new one.
     */
    private var timeoutJob: Job? = null

    private val stateListener = SplitInstallStateUpdatedListener { state ->
        Logger.d("on-demand module :: onStateChanged = $state")
        handleStateChanged(state)
    }

    init {
        // Stays registered for the ViewModel's whole life, so every status update this manager
        // reports reaches handleStateChanged.
        splitInstallManager.registerListener(stateListener)
    }

    override fun onCleared() {
        // Unregistering stops callbacks into a cleared ViewModel, and the pending timeout is
        // cancelled as well.
        splitInstallManager.unregisterListener(stateListener)
        stopTimeoutJob()
        super.onCleared()
    }

    fun getCalveriaTitle(): String {
        return getString(R.string.module_calveria)
    }

    /**
     * Restarts the timer that was stopped while the dialog was shown. On cancel the record becomes
     * FAILED and active, so neither retryOrFail nor installModules will try again. Any other
     * result code only restarts the timer and clears the request.
     */
    fun handleConfirmationResult(resultCode: Int) {
        restartTimeoutJob()
        when (resultCode) {
            Activity.RESULT_OK -> {
                Logger.d("on-demand module :: installation confirmed")
                logEvent(DynamicFeatureConfirmationDialogConfirmed(getRequestedModulesText()))
            }
            Activity.RESULT_CANCELED -> {
                Logger.d("on-demand module :: installation cancelled")
                logEvent(DynamicFeatureConfirmationDialogCancelled(getRequestedModulesText()))
                _installState.value = _installState.value?.copy(state = InstallStatus.FAILED, active = true)
            }
        }
        _confirmationRequest.value = null
    }

    fun requestInstall(vararg modules: String) {
        installModules(modules, false)
    }

    /**
     * isRetry skips the in-progress check because a retry starts while the failed session's record
     * still shows its last status. For example, after FAILED arrives during a download, the record
     * still reads DOWNLOADING, whose isInProgress is true.
     */
    private fun installModules(modules: Array<out String>, isRetry: Boolean) {

        Logger.d("on-demand module :: requestModuleInstall: ${modules.joinToString { it }}")

        if (!isRetry) {
            if (_installState.value?.state?.isInProgress == true) {
                Logger.d("on-demand module :: request failed, installation is currently in progress")
                return
            }
        }

        val tries = _installState.value
        // A FAILED record marked active means the single retry was used up or the user declined,
        // so every new request stops here.
        if (tries?.active == true && tries.state == InstallStatus.FAILED) {
            Logger.d("on-demand module :: request failed, number of available tries is exceeded")
            return
        }

        // Modules already installed are dropped. If none remain, nothing starts and the record
        // keeps its previous value.
        val requestedModules = filterNotInstalled(*modules)
        if (requestedModules.isEmpty()) return

        Logger.d("on-demand module :: startInstall: ${requestedModules.joinToString { it }}")

        val request = SplitInstallRequest.newBuilder().apply {
            requestedModules.forEach { addModule(it) }
        }.build()

        // The task this returns is not observed, so the outcome arrives only through the listener.
        // The record set just after stores isRetry as active: the first request holds false and
        // its one retry holds true.
        splitInstallManager.startInstall(request)

        // Set the pending state right away, before the split install manager reports one
        _installState.value = DynamicFeatureUiData(requestedModules, InstallStatus.PENDING, isRetry, 0, 0, 24, null)

        // Starting the timer now means that a request which never produces any status update still
        // ends in retryOrFail after 60 seconds.
        restartTimeoutJob()

        logEvent(DynamicFeatureInstallRequested(getRequestedModulesText()))
    }

    /**
     * Checks each module on its own and keeps the input order, including duplicates.
     */
    private fun filterNotInstalled(vararg modules: String): List<String> {
        val notInstalledModules = mutableListOf<String>()
        modules.forEach {
            if (isInstalled(it)) {
                Logger.d("on-demand module :: $it already installed. Skipped.")
            } else {
                notInstalledModules += it
            }
        }
        return notInstalledModules
    }

    /**
     * Returns null before any request, otherwise the modules joined with the default ", "
     * separator.
     */
    private fun getRequestedModulesText(): String? {
        return _installState.value?.modules?.joinToString { it }
    }

    /**
     * Runs for every status update. Terminal statuses clear the session id and stop the timer. The
     * others update the record and restart the timer, so the 60 seconds limit silence between
     * updates rather than the whole install.
     */
    private fun handleStateChanged(state: SplitInstallSessionState) {
        //track changes and reset the corresponding timer (if any)
        startNewSessionIfChanged(state)
        with(state) {
            when (status()) {
                // The record is not changed here, so retryOrFail still sees the last in-progress
                // status and the current active flag.
                SplitInstallSessionStatus.FAILED -> {
                    installSessionId = null
                    stopTimeoutJob()
                    logEvent(DynamicFeatureInstallFailed(getRequestedModulesText()))
                    retryOrFail()
                }
                // Logs no failure event but takes the same retry-or-fail path. A cancelInstall
                // triggered by the timeout ends up here.
                SplitInstallSessionStatus.CANCELED -> {
                    installSessionId = null
                    stopTimeoutJob()
                    retryOrFail()
                }
                SplitInstallSessionStatus.CANCELING -> { /* nothing to be done */ }
                SplitInstallSessionStatus.DOWNLOADED -> {
                    _installState.value = _installState.value?.copy(state = InstallStatus.DOWNLOADED)
                    restartTimeoutJob()
                }
                SplitInstallSessionStatus.DOWNLOADING -> {
                    // The started event fires only on the first DOWNLOADING update. Later updates
                    // only move progress and maxProgress.
                    val currentStatus = _installState.value?.state
                    if (currentStatus != InstallStatus.DOWNLOADING) {
                        logEvent(DynamicFeatureInstallStarted(getRequestedModulesText()))
                    }
                    _installState.value = _installState.value?.copy(state = InstallStatus.DOWNLOADING, progress = bytesDownloaded(), maxProgress = totalBytesToDownload())
                    restartTimeoutJob()
                }
                SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> {
                    // The timer stops while the user decides, and handleConfirmationResult
                    // restarts it.
                    _confirmationRequest.value = state
                    stopTimeoutJob()
                    logEvent(DynamicFeatureConfirmationDialogDisplayed(getRequestedModulesText()))
                }
                SplitInstallSessionStatus.INSTALLING -> {
                    _installState.value = _installState.value?.copy(state = InstallStatus.INSTALLING)
                    restartTimeoutJob()
                }
                SplitInstallSessionStatus.INSTALLED -> {
                    _installState.value = _installState.value?.copy(state = InstallStatus.INSTALLED)
                    installSessionId = null
                    stopTimeoutJob()
                    logEvent(DynamicFeatureInstalled(getRequestedModulesText()))
                }
                SplitInstallSessionStatus.PENDING -> {
                    _installState.value = _installState.value?.copy(state = InstallStatus.PENDING)
                    restartTimeoutJob()
                }
            }
        }
    }

    /**
     * Retries only when the record is not active yet and no confirmation is pending. For example,
     * a first failure with active=false retries, while the next failure with active=true marks the
     * record FAILED. With no record, nothing happens.
     */
    private fun retryOrFail() {
        _installState.value?.let {

            val confirmInstall = it.active.not() && (_confirmationRequest.value == null)
            if (confirmInstall) {
                logEvent(DynamicFeatureInstallRetry(getRequestedModulesText()))
                installModules(it.modules.toTypedArray(), true)
            } else {
                _installState.value = it.copy(state = InstallStatus.FAILED, active = true)
            }
        }
    }

    private fun isInstalled(vararg modules: String): Boolean {
        // True only if every given module is in installedModules. filterNotInstalled passes one
        // module at a time.
        return modules.all { it in splitInstallManager.installedModules }
    }

    /**
     * A null id or a different session id counts as a new session: the id is recorded and the
     * timer restarted. This runs before the status branch, so a terminal status then stops the
     * timer it just restarted.
     */
    private fun startNewSessionIfChanged(state: SplitInstallSessionState) {
        val isNewSession = (installSessionId != state.sessionId())
        if (installSessionId == null || isNewSession) {
            Logger.d("on-demand module :: starting install session (id = ${state.sessionId()}, old id = $installSessionId)")
            installSessionId = state.sessionId()
            restartTimeoutJob()
        }
    }

    private fun stopTimeoutJob() {
        timeoutJob?.let {
            Logger.d("on-demand module :: Timeout is stopping for ${_installState.value}")
            it.cancel()
        }
        timeoutJob = null
    }

    private fun restartTimeoutJob() {
        if (timeoutJob != null) {
            stopTimeoutJob()
        }
        // Launched in viewModelScope, so clearing the ViewModel also cancels it.
        timeoutJob = viewModelScope.launch {
            Logger.d("on-demand module :: Timeout is starting for ${_installState.value}")
            delay(TimeUnit.SECONDS.toMillis(60))
            // The timeout event is logged whether or not a session gets cancelled.
            logEvent(DynamicFeatureInstallCancelledAfterTimeout(getRequestedModulesText(), _installState.value?.state?.analyticsValue))
            // With a known session, a returned cancel task hands the outcome to the listener. When
            // no session was ever reported, or the call gives null, retryOrFail runs directly
            // below.
            val currentSessionId = installSessionId
            if (currentSessionId != null) {
                Logger.d("on-demand module :: Timeout is reached, cancelling installation of ${_installState.value}")
                // State will be updated by handleStateChanged(). Don't set states manually.
                if (splitInstallManager.cancelInstall(currentSessionId) != null) {
                    return@launch
                }
            }
            Logger.d("on-demand module :: Timeout is reached, installation not started: ${_installState.value}")
            retryOrFail()
        }
    }
}

// The data class's copy with defaults (copyDefaults): each field not given keeps its current value.
private fun DynamicFeatureUiData.copy(state: InstallStatus, active: Boolean? = null, progress: Long? = null, maxProgress: Long? = null) =
    DynamicFeatureUiData.copyDefaults(this, modules, state, active ?: false, progress ?: 0, maxProgress ?: 0,
        (if (active == null) 4 else 0) or (if (progress == null) 8 else 0) or (if (maxProgress == null) 16 else 0), null)
