/*
 * Waits for a new shift after an automatic start. A one-second loop in viewModelScope reports
 * percentage progress through loadingState until the configured timeout, then records a failure
 * marked as a timeout. Shift updates passed to onShiftDetailsUpdate stop that loop early, turning
 * an active new shift into a success and an inactive one into a plain failure. Results go into
 * switchResult and reach the UI through switchResultLive, whose mapping formats them and starts a
 * notification timer that later hides the result and, after a timeout, fires dismissEvent.
 */
package via.driver.v2.autoswitch

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.events.OnScreenNotificationRemoved
import via.driver.v2.analytics.events.SwitchShiftFailed
import via.driver.v2.analytics.events.SwitchShiftNotificationTapped
import via.driver.v2.analytics.events.SwitchShiftSucceeded
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.MillisToSecondsKt.millisToSeconds
import via.driver.v2.autoswitch.AutoSwitchShiftUiKt.applyUiUpdate
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.stops.timer.StopTimerViewType
import via.driver.v2.stops.timer.StopTimerUiData
import via.viavan.driver.R

class AutoSwitchShiftViewModel(application: Application) : ResourceViewModel(application) {
    /**
     * Config seconds are converted to milliseconds, so 60 gives 60000, and the value is read once
     * when the ViewModel is created.
     */
    private val timeoutMillis: Long = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.ride.autoSwitchShift.switchShiftTimeoutInSeconds.toLong())
    private val notificationMillis: Long = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.ride.autoSwitchShift.notificationDurationInSeconds.toLong())
    private val tickMillis: Long = TimeUnit.SECONDS.toMillis(1L)
    private val progressMax = 1000
    private val switchResult = MutableLiveData<AutoSwitchShiftUiData>()
    private var timerJob: Job? = null
    private val loadingState = MediatorLiveData<StopTimerUiData>()
    private val dismissEvent = SingleLiveEvent<Void>()
    private val autoStartActive = MutableLiveData<Boolean>()
    private var stopPointId: String? = null
    private var elapsedMillis: Long = 0L
    private var progressPercent: Int = 0
    private var shiftId: String? = null


    /**
     * Declared after progressMax because properties initialise in order. 1000 / 100 gives 10, the
     * factor from percent to the 0..1000 progress range.
     */
    private val progressScale = progressMax / 100

    private val switchResultLive: LiveData<AutoSwitchShiftUiData> =
        Transformations.map(switchResult) {
            val failTitle =
                getString(R.string.auto_switch_shift_failure_subtitle)
            val successTitle =
                getString(R.string.auto_switch_shift_success_title)
            applyUiUpdate(it, successTitle, failTitle, stopPointId, true)
            if (it.isVisible){
                startNotificationTimer()
            }
            it
        }

    private fun resetNotificationState() {
        val notificationName = switchResult.value?.getNotificationAnalyticsName()?:""
        logEvent(this, OnScreenNotificationRemoved(notificationName))
        // Read before the value is overwritten, since the hidden replacement always has isTimeout
        // false.
        val timeoutApplied = switchResult.value?.isTimeout == true
        switchResult.value = AutoSwitchShiftUiData(false, null, null, false)
        if (timeoutApplied) {
            fireDismissEvent()
        }
        stopPointId = null
    }


    private fun onSwitchSucceeded(line: String) {
        logEvent(
            this,
            SwitchShiftSucceeded(millisToSeconds(elapsedMillis))
        )

        switchResult.value = AutoSwitchShiftUiData(true, ShiftSwitchResult.SUCCESS, line, false)
    }

    private fun handleTimeout() {
        Timber.i("Reached shift switch timeout, calling end shift")

        failSwitchShift(timeout = true)
    }

    private fun startNotificationTimer() {
        // Not kept in timerJob, so endAutoStartTimer does not cancel it; only clearing the
        // ViewModel does.
        viewModelScope.launch {
            delay(notificationMillis)
            resetNotificationState()
        }
    }

    private fun startTimeoutTimerJob() {
        elapsedMillis = 0L
        // Wall-clock end time in epoch seconds, computed once and sent unchanged on every tick.
        val endTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() + timeoutMillis).toDouble()

        timerJob = viewModelScope.launch {
            Timber.i(
                "Auto start shift timer starts, duration: " + millisToSeconds(timeoutMillis) + " seconds"
            )
            autoStartActive.postValue(true)

            // Example with 60000 ms: ticks at elapsed 0, 1000 and so on up to 59000 show 0%, 1%
            // and up to 98% (59000/60000*100 truncated). After the sixtieth delay the loop ends
            // and the timeout failure follows. A timeout of 0 skips the loop and fails at once.
            while (elapsedMillis < timeoutMillis) {
                progressPercent = (elapsedMillis.toDouble() / timeoutMillis.toDouble() * 100).toInt()

                val uiData = StopTimerUiData(
                    null,
                    true,
                    StopTimerViewType.LOADING_SHIFT,
                    progressPercent.toString() + "%",
                    endTimeSeconds
                )

                loadingState.value = uiData

                delay(tickMillis)
                elapsedMillis += tickMillis
            }

            endAutoStartTimer()
            handleTimeout()
        }
    }

    private fun fireDismissEvent(){
        dismissEvent.call()
    }

    private fun endAutoStartTimer() {
        Timber.i(
            "Auto start shift timer ended, Time passed: " + millisToSeconds(elapsedMillis) + " seconds"
        )
        // This is posted, not set. On the main thread the callers in onShiftDetailsUpdate still
        // read the earlier value afterwards, so their autoStartActive checks tell whether the
        // timer was running when the update arrived.
        autoStartActive.postValue(false)
        timerJob?.cancel()
        timerJob = null
    }

    private fun handleShiftIdUpdate(shiftId: String?) {

        // An inactive shift while waiting counts as a failure that is not a timeout, and the new
        // id is stored only in that case.
        if (autoStartActive.value == true) {
            failSwitchShift(false)
            this.shiftId = shiftId
        }
    }


    private fun handleShiftStatusUpdate(shiftStatusUIData: ShiftStatusUiData) {
        // Stored even when no timer is running, so a later update for the same shift is skipped.
        shiftId = shiftStatusUIData.shiftId

        if (autoStartActive.value == true) {
            onSwitchSucceeded(shiftStatusUIData.lineName ?: "")
        }
    }

    fun getProgressMax(): Int = progressMax

    fun getDismissEvent(): SingleLiveEvent<Void> = dismissEvent

    /**
     * Scaled to the 0..1000 range, so 25 percent gives 250.
     */
    fun getProgressPercent(): Int = progressPercent * progressScale

    fun getLoadingStateLiveData(): LiveData<StopTimerUiData> = loadingState

    fun getElapsedMillis(): Long = elapsedMillis

    fun getRemainingMillis(): Long = timeoutMillis - elapsedMillis

    fun getAutoStartActive(): LiveData<Boolean> = autoStartActive

    fun failSwitchShift(timeout: Boolean) {
        logEvent(
            this,
            SwitchShiftFailed(millisToSeconds(elapsedMillis), timeout)
        )

        switchResult.value = AutoSwitchShiftUiData(true, ShiftSwitchResult.FAILURE, null, timeout)
    }

    fun onNotificationTapped() {
        logEvent(this, SwitchShiftNotificationTapped)
    }

    fun getSwitchResult(): LiveData<AutoSwitchShiftUiData> =
        switchResultLive

    /**
     * The running loop continues from the new value, so progress and the timeout point move with
     * it.
     */
    fun setElapsedMillis(elapsedMillis: Long) {
        this.elapsedMillis = elapsedMillis
    }

    fun startAutoStart(stopPointId: String?) {
        // A call while a countdown runs is ignored and keeps the first stopPointId.
        if (timerJob == null || !timerJob!!.isActive) {
            this.stopPointId = stopPointId
            startTimeoutTimerJob()
        }
    }


    fun onShiftDetailsUpdate(shiftStatusUIData: ShiftStatusUiData) {
        // Check if shift id changed, otherwise it just a plan update
        if (shiftId == shiftStatusUIData.shiftId) {
            Timber.i("Shift Id haven't change, probably just plan update, skipping")
            return
        }

        // Any update with a new id stops the countdown before the result is chosen.
        endAutoStartTimer()

        if (shiftStatusUIData.isActive) {
            handleShiftStatusUpdate(shiftStatusUIData)
        } else if (!shiftStatusUIData.isActive) {
            handleShiftIdUpdate(shiftStatusUIData.shiftId)
        }
    }
}
