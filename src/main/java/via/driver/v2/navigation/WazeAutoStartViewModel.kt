/*
 * Decides whether a Waze button or an auto-start countdown is shown for the current stop, and
 * emits the auto-start event. Distance and stop updates feed updateWazeButton, which combines
 * connectivity, stop flags, city toggles and settings into a WazeUiData. Auto-start first shows a
 * draw-overlay prompt, but only if that permission is missing and has never been asked for.
 * Accepting the prompt emits the event, dismissing it only hides the prompt. Taps on the countdown
 * log analytics computed from the time left, and user actions set flags that change what later
 * updates show.
 */
package via.driver.v2.navigation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.prefs.SettingsStore
import via.driver.device.PermissionChecker
import via.driver.intent.ExternalIntents
import via.driver.v2.analytics.events.WazeAutoStartCancelTapped
import via.driver.v2.analytics.events.WazeAutoStartTapped
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.MillisToSecondsKt.millisToSeconds
import via.driver.viewmodel.isDrawOverlayPermissionAsked
import via.driver.viewmodel.setDrawOverlayPermissionAsked
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.TimerProgressData

class WazeAutoStartViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Set by onUserManualAction and never reset in this class. Once true, it only has an effect
     * when autoStartSkipped is false.
     */
    private var wazeDismissed: Boolean = false
    private var autoStartRequested: Boolean = false
    private var autoStartSkipped: Boolean = false
    /**
     * Updated only by onStopChanged while external navigation is enabled, so it keeps its old
     * value while the toggle is off.
     */
    private var currentStop: StopPointData? = null

    private val wazeButtonState = MutableLiveData<WazeUiData?>()
    val wazeButtonUiState: LiveData<WazeUiData?>
        get() = wazeButtonState
    private val wazePromptVisible = MutableLiveData<Boolean>()
    val wazePromptVisibility: LiveData<Boolean>
        get() = wazePromptVisible
    var progress = TimerProgressData()
        private set
    /**
     * Carries autoStartRequested, which is true after onAutoStartTriggered and false after
     * onAutoStartDismissed. It is set to null by clearAutoStartEvent once consumed.
     */
    private val autoStartEvent = MutableLiveData<Boolean?>()
    val autoStartEvents: LiveData<Boolean?>
        get() = autoStartEvent


    // Shows the overlay permission prompt once, otherwise emits the auto-start event directly.
    private fun checkAutoStart() {
        // Once either prompt handler has recorded the ask, later calls go straight to
        // emitAutoStart.
        if (!context.isDrawOverlayPermissionAsked() && !PermissionChecker.canDrawOverlays(context)) {
            wazePromptVisible.value = true
        } else {
            emitAutoStart()
        }
    }

    private fun shouldShowWazeButton(currentStop: StopPointData, wazeButtonVisible: Boolean): Boolean {
        // The skipped flag wins over every other check, including arrival state and availability.
        if (autoStartSkipped) {
            return true
        }
        return when {
            !wazeButtonVisible -> false
            currentStop.isArrivalState -> false
            wazeDismissed -> false
            else -> CityFeatureToggles.isAutoWazeStartEnabled() && SettingsStore.getInstance().isAutoStartWaze()
        }
    }

    private fun emitAutoStart() {
        autoStartEvent.value = autoStartRequested
    }

    private fun updateWazeButton(isNearStopPoint: Boolean) {
        if (currentStop?.isArrivalState == true) {
            wazeDismissed = false
            hideWazeButton()
        } else {
            val newValue = currentStop?.let {
                val isWazeAvailable = isWazeAvailable(it, isNearStopPoint)
                val shouldAutoStart = shouldShowWazeButton(
                    it,
                    isWazeAvailable
                )
                // For example, if Waze is available and auto-start applies, this gives
                // WazeUiData(false, true): the countdown is shown instead of the button.
                val isButtonVisible = isWazeAvailable && !shouldAutoStart
                WazeUiData(
                    isButtonVisible, shouldAutoStart
                )
            } ?: WazeUiData(false, false)

            // Only a value that differs from the current one is posted, so repeated distance
            // updates with the same outcome do not re-notify observers.
            if (newValue != wazeButtonState.value) {
                wazeButtonState.value = newValue
            }
        }
    }

    private fun resetProgress() {
        progress = TimerProgressData()
    }

    private fun hideWazeButton() {
        // Does nothing if there is no current state or the button is already hidden.
        wazeButtonState.value?.let {
            if (it.isButtonVisible) {
                wazeButtonState.value = WazeUiData(
                    false,
                    false
                )
            }
        }
    }

    private fun isExternalNavigationEnabled() = CityFeatureToggles.isWazeAvailable()

    private fun isWazeAvailable(currentStop: StopPointData, isNearStopPoint: Boolean): Boolean {
        return ViaDriverApp.getConnectivityMonitor().isConnected && currentStop.isPhoneEnabled &&
                !isNearStopPoint &&
                ExternalIntents.isWazeCompatible() &&
                CityFeatureToggles.isWazeAvailable()
    }

    private fun resetState() {
        autoStartSkipped = false
        // The existing object is changed in place and then reassigned, so observers are still
        // notified. Nothing happens when the state is null.
        wazeButtonState.value = wazeButtonState.value?.also {
            it.isAutoWazeEnabled = false
        }
        resetProgress()
    }

    fun onDistanceChanged(distanceData: DistanceData) {
        if (isExternalNavigationEnabled()) {
            // The route distance is preferred, and the areal distance is used only when the route
            // distance is null.
            val distance = distanceData.routeDistance ?: distanceData.arealDistance
            val isNearStopPoint = isBelowThreshold(
                distance,
                ViaDriverApp.getConfigManager().cityConfig.features.ride.externalNavigation.distanceThresholdToReturnToAppInMeters
            )
            updateWazeButton(isNearStopPoint)
        }
    }

    fun onPromptAccepted() {
        // The prompt is first marked as asked and hidden, and then the event is emitted whether or
        // not permission was granted.
        onPromptDismissed()
        emitAutoStart()
    }

    fun onPromptDismissed() {
        context.setDrawOverlayPermissionAsked()
        wazePromptVisible.value = false
    }

    fun onAutoStartTriggered() {
        autoStartRequested = true
        checkAutoStart()
    }

    fun clearAutoStartEvent() {
        autoStartEvent.value = null
    }

    fun updateProgress(progress: Int, currentPlayTime: Long) {
        this.progress = TimerProgressData(progress, currentPlayTime)
    }

    fun clearWazeButton() {
        wazeButtonState.value = null
        resetProgress()
    }

    fun getAutoStartDurationMillis(): Long {
        return ViaDriverApp.getConfigManager().cityConfig.features.ride.externalNavigation.autoStartDurationMilis.toLong()
    }

    fun onAutoStartDismissed() {
        autoStartRequested = false
        // Because autoStartRequested is false, a pass through checkAutoStart emits false, or shows
        // the prompt if it has never been asked.
        resetState()
        checkAutoStart()
    }

    fun onUserManualAction() {
        wazeDismissed = true
        autoStartSkipped = true
    }

    fun onWazeAutoStartTapped() {
        // For example, with a 10000 ms duration and 4000 ms played, 6000 ms is converted by
        // millisToSeconds and logged.
        val timeSpentMillis = getAutoStartDurationMillis() - progress.currentTimerAnimationPlayTime
        val timeSpentSeconds = millisToSeconds(timeSpentMillis)
        logEvent(WazeAutoStartTapped(stopPointId = currentStop?.id, timerDurationLeftInSeconds = timeSpentSeconds))
        onAutoStartDismissed()
    }

    fun onWazeAutoStartCancelTapped() {
        val timeSpentMillis = getAutoStartDurationMillis() - progress.currentTimerAnimationPlayTime
        val timeSpentSeconds = millisToSeconds(timeSpentMillis)
        logEvent(
            WazeAutoStartCancelTapped(
                stopPointId = currentStop?.id,
                timerDurationLeftInSeconds = timeSpentSeconds
            )
        )
        // Unlike the tapped path, this neither clears autoStartRequested nor emits an event.
        resetState()
    }

    fun onStopChanged(currentStopPoint: StopPointData?) {
        if (isExternalNavigationEnabled()) {
            currentStop = currentStopPoint
            // The button is hidden but not recalculated. A new state is built only on the next
            // onDistanceChanged.
            if (currentStopPoint?.isArrivalState == true) {
                hideWazeButton()
            }
        }
    }
}
