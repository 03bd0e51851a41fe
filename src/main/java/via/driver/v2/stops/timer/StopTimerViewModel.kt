/*
 * Drives the countdown shown at an arrival-state stop: a wait-at-station timer for fixed stops or
 * a no-show timer for pickups. Callers push stop data through setStopPointData, which ends any
 * timer no longer required and then recomputes state in the private updateTimer. That method
 * starts a coroutine ticking once per second until the stored end timestamp passes, then ends the
 * timer. Timer state, banner text and animation data are exposed as LiveData, and the banner is
 * rebuilt on every state change. The remaining public methods only adjust animation data or log
 * analytics events.
 */
package via.driver.v2.stops.timer

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit
import kotlin.math.max
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.NoShowTimerEnd
import via.driver.v2.analytics.events.NoShowTimerStart
import via.driver.v2.analytics.events.NoShowTimerUpdate
import via.driver.v2.analytics.events.WaitAtStationTimerEnd
import via.driver.v2.analytics.events.WaitAtStationTimerStart
import via.driver.v2.analytics.events.WaitAtStationTimerUpdate
import via.driver.v2.analytics.TimeUtilsKt.doubleSecondsToMillis
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.MillisToSecondsKt.millisToSeconds
import via.driver.v2.analytics.TimeToLeaveKt.getTimeToLeaveFromSecondsTs
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R
import timber.log.Timber

class StopTimerViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Share of the wait still remaining, scaled so 1000 is the whole wait; set back to 1000
     * whenever a timer ends.
     */
    var progressMillis = 1000
        private set
    private val timerStateData = MediatorLiveData<StopTimerUiData?>()
    private val timerUiStateData = MutableLiveData<StopTimerAnimationData?>()
    private val bannerTextData = MediatorLiveData<String?>()
    /**
     * Guards onTimerEnded so its state change and events happen once per ending; it returns to
     * GONE only when a visible timer is cleared.
     */
    private var timerStatus = StopTimerState.GONE

    private var stopPointData: StopPointData? = null
    /**
     * End of the running countdown in seconds; it is 0.0 whenever no timer job is active, and both
     * the loop and hasEndTsChanged compare against it.
     */
    private var endTsInSeconds = 0.0

    /**
     * Non-null only while a countdown coroutine exists; updateTimer treats null as the cue to
     * start a new one.
     */
    private var timerJob: Job? = null
    val noShowStopIdEvent = SingleLiveEvent<String>()
    /**
     * Carries the stop id once the no-show end passes; a non-null value means it has already
     * fired, and clearing a visible timer resets it to null.
     */
    val noShowEndedStopIdEvent = SingleLiveEvent<String>()

    val bannerText: LiveData<String?>
        get() = bannerTextData
    val timerState: LiveData<StopTimerUiData?>
        get() = timerStateData
    val timerUiState: LiveData<StopTimerAnimationData?>
        get() = timerUiStateData

    init {
        // Every timer state change rebuilds the banner, but only while the current stop still
        // needs a timer, so otherwise the old banner stays.
        bannerTextData.addSource(timerStateData) {
            if (shouldShowTimer()) bannerTextData.value = buildBannerText()
        }
    }

    private fun buildBannerText(): String {
        // The plural form follows the pickup count and falls back to 2 when the stop or its task
        // counts are missing.
        val pickupsInfoSectionCount = stopPointData?.totalRideTaskAmount?.pickupAmount ?: 2

        // A null view type falls through to the no-show timer message.
        return when (timerState.value?.viewType) {
            StopTimerViewType.NO_SHOW_TIMER -> getPluralString(R.plurals.no_show_timer_message, pickupsInfoSectionCount)
            StopTimerViewType.NO_SHOW_MESSAGE -> getPluralString(R.plurals.no_show_timer_banner, pickupsInfoSectionCount)
            StopTimerViewType.WAIT_AT_STATION_TIMER -> getString(R.string.wait_at_station_wait_for_riders)
            StopTimerViewType.WAIT_AT_STATION_MESSAGE -> getString(R.string.wait_at_station_time_to_go)
            StopTimerViewType.LOADING_SHIFT -> ""
            else -> getPluralString(R.plurals.no_show_timer_message, pickupsInfoSectionCount)
        }
    }

    /**
     * The timer is recomputed first so the banner reflects the fresh state; a stop that no longer
     * needs a timer has it stopped without being treated as expired.
     */
    private fun refreshTimer() {
        updateTimer()

        if (shouldShowTimer()) {
            bannerTextData.value = buildBannerText()
        } else {
            endTimer(stopPointData, false)
        }
    }

    private fun isNoShowTimerEnabled(): Boolean {
        return ViaDriverApp.getConfigManager().cityConfig.features.ride.noShow.noShowTimer.enabled
    }

    /**
     * Required only for an arrival-state stop whose timer end is not 0.0 that is either a fixed
     * stop or has a finished rider task with the city's no-show timer feature on; missing timer
     * data passes the 0.0 check.
     */
    private fun isTimerRequired(stopPointData: StopPointData?): Boolean {
        if (stopPointData == null) return false

        if (stopPointData.stopTimerData?.maxTimerEndTs == 0.0) return false

        if (!stopPointData.isArrivalState) return false

        val showNoShowWithFF = stopPointData.hasFinishedRiderTask() && isNoShowTimerEnabled()

        if (!showNoShowWithFF && !stopPointData.isFixedStop) return false

        return true
    }

    private fun onTimerEnded(stopPointData: StopPointData?) {
        // Later calls, from the loop or from updateTimer, do nothing until clearTimerState resets
        // the status.
        if (timerStatus == StopTimerState.TIMER_ENDED) return

        timerStatus = StopTimerState.TIMER_ENDED
        // The ended state stays visible but switches to a message view: the wait-at-station
        // message for fixed stops, the no-show message otherwise.
        timerStateData.value = StopTimerUiData(
            stopPointData?.id,
            true,
            if (stopPointData?.isFixedStop == true) {
                StopTimerViewType.WAIT_AT_STATION_MESSAGE
            } else {
                StopTimerViewType.NO_SHOW_MESSAGE
            }, null, null
        )
        // Gives the no-show event a last chance to fire before the stop's end event.
        stopPointData?.let(::checkNoShowEnded)
        Timber.d("Stop timer ended for stop ${stopPointData?.id}")
        noShowStopIdEvent.value = stopPointData?.id
    }

    private fun clearTimerState() {
        // Only a visible timer is hidden; the status and no-show event are reset too, so a later
        // timer can fire both again.
        if (timerState.value?.isStopTimerVisible == true) {
            timerStateData.value = timerStateData.value?.let { StopTimerUiData.`copy$default`(it, null, false, null, null, null, 29, null) }
            timerStatus = StopTimerState.GONE
            noShowEndedStopIdEvent.value = null
        }
    }

    private fun hasEndTsChanged(endTs: Double): Boolean {
        return endTsInSeconds != endTs
    }

    private fun showStopTimer(timeLeftInSeconds: Double) {
        Timber.d("showStopTimer - timeLeftInSeconds = $timeLeftInSeconds")
        // Uses postValue because the loop may call this off the main thread; the remaining seconds
        // are turned into new UI data from the current state.
        timerStateData.postValue(timerState.value?.let { getTimeToLeaveFromSecondsTs(it, timeLeftInSeconds) })
    }

    /**
     * Each refresh either starts a countdown, ends an expired one or adopts a moved end timestamp;
     * a running job with an unchanged future end is left alone.
     */
    private fun updateTimer() {
        val stopTimerData = stopPointData

        // A stop that is not arriving, lacks a timer end, or is neither a fixed stop nor a pickup
        // with the no-show feature on loses any visible timer.
        if (stopTimerData == null ||
            !stopTimerData.isArrivalState ||
            !(stopTimerData.isFixedStop ||
                    ((stopTimerData.totalRideTaskAmount.pickupAmount != 0) && isNoShowTimerEnabled())) ||
            stopTimerData.stopTimerData?.maxTimerEndTs == null
        ) {
            clearTimerState()
            return
        }

        val endTs = stopTimerData.stopTimerData!!.maxTimerEndTs!!
        // Seconds left: an end of 1,060.0 with the clock at 1,000 s gives 60.0.
        val duration = endTs - millisToSeconds(System.currentTimeMillis())

        when {
            // With no job and time left, a visible timer state is published and the countdown
            // launched.
            timerJob == null && duration > 0 -> {
                timerStateData.value = StopTimerUiData(
                    stopTimerData.id,
                    true,
                    if (stopTimerData.isFixedStop)
                        StopTimerViewType.WAIT_AT_STATION_TIMER
                    else
                        StopTimerViewType.NO_SHOW_TIMER,
                    null,
                    endTs
                ).also { timerStatus = it.timerState }

                endTsInSeconds = endTs
                startStopTimerJob(stopTimerData)
            }
            // Past the end, whether a job runs or not: stop counting and show the ended message.
            isExpired(duration) -> {
                cancelTimerJob()
                onTimerEnded(stopTimerData)
            }
            // A job runs but the end moved; state, progress and animation data take the new end,
            // and the loop reads endTsInSeconds so it follows without restarting.
            hasEndTsChanged(endTs) -> {
                timerStateData.value = timerStateData.value?.let { StopTimerUiData.`copy$default`(it, null, false, null, null, endTs, 15, null) }
                endTsInSeconds = endTs
                updateProgress(stopTimerData.time, endTs)
                timerUiStateData.value = StopTimerAnimationData(
                    endTs,
                    true,
                    stopTimerData.stopTimerData!!.taskId,
                    stopTimerData.id,
                    stopTimerData.isFixedStop
                )
            }
        }
    }

    private fun startStopTimerJob(stopTimerData: StopPointData) {
        // Runs on viewModelScope, so it stops when the ViewModel is cleared.
        timerJob = viewModelScope.launch {
            updateProgress(stopTimerData.time, endTsInSeconds)
            timerUiStateData.value = StopTimerAnimationData(
                endTsInSeconds,
                false,
                stopTimerData.stopTimerData?.taskId,
                stopTimerData.id,
                stopTimerData.isFixedStop
            )
            // Ticks once a second, posting the remaining seconds and checking the no-show end;
            // once the clock passes endTsInSeconds the timer is ended as expired.
            while (true) {
                if (endTsInSeconds > millisToSeconds(System.currentTimeMillis())) {
                    withContext(Dispatchers.Main) {
                        showStopTimer(endTsInSeconds - millisToSeconds(System.currentTimeMillis()))
                        checkNoShowEnded(stopTimerData)
                    }
                    delay(ONE_SEC_IN_MILLI)
                } else {
                    // endTimer cancels this same job, but nothing suspends before break, so
                    // onTimerEnded still runs.
                    endTimer(stopTimerData)
                    break
                }
            }
        }
    }

    /**
     * With newEndTs 160, arriveTs 100 and the clock at 130, the initial span is 60 and the current
     * 30, giving 500; a null arrival time gives 1000.
     */
    private fun updateProgress(arriveTs: Long?, newEndTs: Double) {
        progressMillis = if (arriveTs == null) {
            1000
        } else {
            val initialDuration = newEndTs - arriveTs
            val currentDuration = newEndTs - millisToSeconds(System.currentTimeMillis())
            (1000 * (currentDuration / initialDuration)).toInt()
        }
    }

    private fun isExpired(durationInSeconds: Double): Boolean {
        return durationInSeconds <= 0.0
    }

    /**
     * Fires the no-show event once noShowTimerEndTs is reached; a missing end never fires it.
     */
    private fun checkNoShowEnded(stopTimerData: StopPointData) {
        val noShowPassed = stopTimerData.stopTimerData?.noShowTimerEndTs?.let { end ->
            millisToSeconds(System.currentTimeMillis()) >= end
        } ?: false

        val ended = noShowEndedStopIdEvent.value != null

        when {
            noShowPassed && !ended -> {
                Timber.d("No show timer ended for stop ${stopTimerData.id}")
                noShowEndedStopIdEvent.postValue(stopTimerData.id)
            }
        }
    }

    /**
     * With isTimerEnded true the countdown ran out and the ended message shows; false just stops
     * it. The end event is logged only if a timer was visible.
     */
    private fun endTimer(stopTimerData: StopPointData?, isTimerEnded: Boolean = true) {

        val isFixedLineStop = stopTimerData?.isFixedStop == true

        if (timerState.value?.isStopTimerVisible == true) {
            logEvent(
                if (isFixedLineStop) {
                    WaitAtStationTimerEnd(
                        stopPointId = stopTimerData?.id,
                        isTimerEnded = isTimerEnded
                    )
                } else {
                    NoShowTimerEnd(
                        stopPointId = stopTimerData?.id,
                        isTimerEnded = isTimerEnded
                    )
                }
            )
        }

        progressMillis = 1000
        // Null animation data tells observers that no countdown runs.
        timerUiStateData.value = null
        cancelTimerJob()
        if (isTimerEnded) onTimerEnded(stopTimerData)
    }

    private fun cancelTimerJob() {
        timerJob?.cancel()
        timerJob = null
        endTsInSeconds = 0.0
    }

    private fun shouldShowTimer(): Boolean {
        return isTimerRequired(stopPointData)
    }

    /**
     * Replacing one required stop with another keeps the running job, and updateTimer then treats
     * a different end as a moved end.
     */
    fun setStopPointData(stopTimerData: StopPointData?) {
        // A shown timer no longer required is logged as ended for its own stop before it is cleared.
        if (!isTimerRequired(stopTimerData)) endTimer(stopPointData, false)
        stopPointData = stopTimerData
        refreshTimer()
    }

    fun clearTimerUiState() {
        timerUiStateData.value = null
    }

    /**
     * Only logs the start event; the countdown itself is driven by setStopPointData.
     */
    fun startTimer(durationInMillis: Long, taskId: String?, stopPointId: String?, isFixedLineStop: Boolean) {
        logEvent(
            if (isFixedLineStop) {
                WaitAtStationTimerStart(
                    stopPointId = stopPointId,
                    timerDurationInSeconds = millisToSeconds(durationInMillis)
                )
            } else {
                NoShowTimerStart(
                    stopPointId = stopPointId,
                    taskId = taskId,
                    timerDurationInSeconds = millisToSeconds(durationInMillis)
                )
            }
        )
    }

    /**
     * For an end of 10.5 s and a clock at 10,000 ms this gives 500; an end already passed gives 0.
     */
    fun getRemainingMillis(endTsInSec: Double): Long {
        val currentTs = System.currentTimeMillis()
        return max(doubleSecondsToMillis(endTsInSec) - currentTs, 0L)
    }

    /**
     * Unlike the private updateTimer, this leaves the countdown alone; it copies the current
     * animation data and logs the new duration.
     */
    fun updateTimer(durationInMillis: Long, taskId: String?, stopPointId: String?, isFixedLineStop: Boolean) {
        timerUiStateData.value = timerUiStateData.value?.let { StopTimerAnimationData.`copy$default`(it, null, false, null, null, false, 29, null) }
        logEvent(
            if (isFixedLineStop) {
                WaitAtStationTimerUpdate(
                    stopPointId = stopPointId,
                    timerDurationInSeconds = millisToSeconds(durationInMillis)
                )
            } else {
                NoShowTimerUpdate(
                    stopPointId = stopPointId,
                    taskId = taskId,
                    timerDurationInSeconds = millisToSeconds(durationInMillis)
                )
            }
        )
    }

    /**
     * Ignored when no stop is set or the id differs; only progress and animation data change,
     * while endTsInSeconds and the running job stay as they are.
     */
    fun updateEndTimestamp(endTsInSec: Double, stopPointId: String?) {
        stopPointData?.let { stopTimerData ->
            if (stopTimerData.id != stopPointId) return

            updateProgress(stopTimerData.time, endTsInSec)
            timerUiStateData.value = StopTimerAnimationData(
                endTsInSec,
                true,
                stopTimerData.stopTimerData?.taskId,
                stopTimerData.id,
                stopTimerData.isFixedStop
            )
        }
    }

    companion object {
        /**
         * Delay between loop ticks.
         */
        private val ONE_SEC_IN_MILLI = TimeUnit.SECONDS.toMillis(1)
    }
}
