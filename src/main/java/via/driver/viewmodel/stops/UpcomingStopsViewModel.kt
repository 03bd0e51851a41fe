/*
 * Drives the upcoming-stop panel by turning the parent's current stop point and current break
 * state into LiveData for the action button's type and text and for several visibility flags. It
 * also handles taps on the panel's controls. Each MediatorLiveData registers both stopPointData
 * and the break state as sources, so either change recomputes it. Snapped locations feed a
 * distance-and-speed auto-leave in two steps: entry into the stop radius is first recorded on the
 * stop data, and leaving is triggered later once the driver is outside. Arrival arms a time-based
 * auto-leave instead. A wait-task countdown subtracts the progress timer's elapsed play time from
 * each reported duration, and one-shot SingleLiveEvents carry taps and timer resets to the view.
 */
package via.driver.viewmodel.stops

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.instabug.crash.CrashReporting
import java.util.concurrent.TimeUnit
import via.driver.analytics.event.BreakEnded
import via.driver.analytics.event.EndBreakSource
import via.driver.analytics.event.TerminalGoNowButtonTapped
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.model.settings.TextSize
import via.driver.network.response.config.features.AutoLeaveStation
import via.driver.prefs.SettingsStore
import via.driver.device.SingleLiveEvent
import com.pelvevan.mapprovider.data.GeoPoint
import via.driver.navigation.RouteUtils.distanceInMeters
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.events.AutoLeaveStationByTimeTriggered
import via.driver.v2.analytics.events.AutoLeaveStationTriggered
import via.driver.v2.analytics.events.CurrentStopPointChanged
import via.driver.v2.analytics.events.OpenUpcomingStopsButtonTapped
import via.driver.v2.analytics.events.ShowTasksButtonTapped
import via.driver.v2.model.PointState
import via.driver.v2.plan.PlanRepository
import via.driver.v2.plan.WaitTaskIdentification
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData
import via.viavan.driver.R
import timber.log.Timber

/**
 * Overrides the parent's stop-point, break and arrival callbacks and exposes read-only LiveData
 * getters for the view; the private mediators are wired in the init blocks.
 */
class UpcomingStopsViewModel(
    application: Application,
    planRepository: PlanRepository,
) : StopPointViewModel(application, planRepository) {

    /**
     * Set by onStopArrived and cleared by onStopPointDataUpdated when the stop is not
     * arrived-handled; checkAutoLeaveByTime does nothing while it is false.
     */
    private var autoLeaveArmed = false
    /**
     * Identity of the wait task whose countdown is running; when onWaitTaskTimerUpdated sees a
     * different one, it resets progressTimer first.
     */
    private var waitTask: WaitTaskIdentification? = null
    /**
     * Holds the remaining time from calculateWaitTaskDuration, which is in milliseconds; it is
     * null after resetWaitTaskTimer.
     */
    private var waitTaskTimerSeconds = MutableLiveData<Long?>()
    /**
     * Replaced as a whole by setTimerProgress and resetProgressTimer, never mutated; its play time
     * is subtracted from each wait-task duration.
     */
    private var progressTimer = TimerProgressData()

    /**
     * True only while heading towards the last point with no active break; see heading in the
     * companion.
     */
    private val stopVisible = Transformations.map(stopPointData, heading)

    // Ids of the plan's shift-switch stops, for the auto-leave event
    private var shiftSwitchStopIds = emptySet<String>()

    /**
     * Runs on every stop-point list update from the parent.
     */
    override fun onStopPointsUpdate(stopPoints: MutableList<StopPointData>, newStopPointId: String?,
                                    stopPointEtaData: StopPointEtaData?, lastInCallAdvancedTH: Boolean?) {
        // Rebuilt before delegating to super, so the set matches the latest list whenever
        // triggerAutoLeave reads it.
        shiftSwitchStopIds = stopPoints.filter { it.isOnBehalfStop }.mapTo(HashSet()) { it.id }
        super.onStopPointsUpdate(stopPoints, newStopPointId, stopPointEtaData, lastInCallAdvancedTH)
    }

    /**
     * A fresh TimerProgressData makes calculateWaitTaskDuration subtract the new object's play
     * time instead of the old accumulated one.
     */
    private fun resetProgressTimer() {
        Timber.i("Resetting progress timer")
        progressTimer = TimerProgressData()
    }

    init {
        // The mapped LiveData is created but never kept or observed
        Transformations.map(stopPointData) {
            it != null && it.state == PointState.PENDING_TASKS && !it.hasActiveBreak()
                    && !isDuringBreak(getCurrentBreakState().value)
        }
    }

    /**
     * Lazy because actionButtonType is declared further down; Kotlin runs property initializers in
     * order, so an eager map here would see a null source.
     */
    private val afterArrivalVisible: LiveData<Boolean> by lazy {
        Transformations.map(actionButtonType, endBreakMapper)
    }

    /**
     * True only when the stop message is shown and no break is in progress; recomputed from either
     * source.
     */
    private val showStartBreakButton = MediatorLiveData<Boolean>()

    /**
     * True during a break unless the end-break button is showing; afterArrivalVisible is read only
     * inside the lambda, by which point the lazy delegate can be built.
     */
    private val breakTaskAvailable =
        Transformations.map(getCurrentBreakState()) { it?.isOnBreak == true && afterArrivalVisible.value != true }
    private val largeText = MediatorLiveData<Boolean>()
    /**
     * Fired by onUpcomingStopsTapped after its analytics event.
     */
    private val upcomingStopsTapEvent = SingleLiveEvent<Void?>()
    private val actionButtonType = MediatorLiveData<StopButtonType?>()
    /**
     * Carries the stop id and whether to auto-open the keyboard to the view that opens stop
     * details.
     */
    private val afterArrivalTapEvent = SingleLiveEvent<AutoOpenDetailsEvent?>()
    /**
     * Set from any thread by setPendingWaitTask and cleared when Go Now is tapped.
     */
    private val pendingWaitTask = MutableLiveData<WaitTaskData?>()
    private val goNowWaitTask = MutableLiveData<WaitTaskData?>()
    private val showStopMessage = MediatorLiveData<Boolean>()
    /**
     * Posted before every automatic leave, by distance or by time, so the view can reset its
     * timer.
     */
    private val timerResetEvent = SingleLiveEvent<Void?>()
    /**
     * True unless the stop's config asks for the arrived message; a null stop maps to true.
     */
    private val stopMessageHidden = Transformations.map(stopPointData, hidden)
    private val isOpenScannerVisible = MediatorLiveData<Boolean>()

    /**
     * Written only by updateActionButtonText, which only updateScannerVisibility calls.
     */
    private val actionButtonText = MutableLiveData<String?>()

    /**
     * Registers each mediator with both of its inputs; a callback reads the other input's current
     * value, so the result is consistent whichever input changed.
     */
    init {
        showStopMessage.addSource(stopPointData) { data ->
            updateStopMessage(getStopPointActionState().value, data)
        }
        showStopMessage.addSource(getStopPointActionState()) { state ->
            updateStopMessage(state, stopPointData.value)
        }

        // Recomputes when the stop message visibility changes, reading the break state as it is
        // now.
        showStartBreakButton.addSource(showStopMessage) {
            updateStartBreakVisibility(it, isDuringBreak(getCurrentBreakState().value))
        }

        showStartBreakButton.addSource(getCurrentBreakState()) {
            updateStartBreakVisibility(
                isVisibleLand = showStopMessage.value,
                isDuringBreak = isDuringBreak(it)
            )
        }

        // Read once at construction; a text-size change made while this view model lives is not
        // picked up here.
        largeText.value = SettingsStore.getInstance().textSize == TextSize.LARGE

        // The button type depends on both the stop and the break, so either change recomputes it.
        actionButtonType.addSource(stopPointData) {
            refreshActionButton(it, getCurrentBreakState().value)
        }

        actionButtonType.addSource(getCurrentBreakState()) {
            refreshActionButton(stopPointData.value, it)
        }

        // Both scanner visibility and actionButtonText are recomputed on stop-data changes
        // and on break-state changes.
        isOpenScannerVisible.addSource(stopPointData) { data ->
            updateScannerVisibility(data?.isArrivedHandled == true)
        }
        // Break changes can switch the button to or away from VIEW_DETAILS, which scanner
        // visibility depends on, so they recompute it as well.
        isOpenScannerVisible.addSource(getCurrentBreakState()) {
            updateScannerVisibility(stopPointData.value?.isArrivedHandled == true)
        }
    }

    /**
     * Publishes the result of resolveActionButtonType as the new action button type.
     */
    private fun refreshActionButton(
        stopPointUiData: StopPointUiData?,
        breakTaskUiData: BreakTaskUiData?
    ) {
        val buttonType = resolveActionButtonType(stopPointUiData, breakTaskUiData)
        actionButtonType.value = buttonType
    }

    /**
     * Maps the button type to its label: VIEW_DETAILS gets the task-count suffix from
     * buildViewDetailsText, NONE gets an empty string, and any other type gets its own text
     * resource.
     */
    private fun updateActionButtonText(isOpenScannerVisible: Boolean, actionButtonType: StopButtonType) {
        actionButtonText.value = when {
            actionButtonType == StopButtonType.VIEW_DETAILS ->
                buildViewDetailsText(isOpenScannerVisible)

            actionButtonType != StopButtonType.NONE ->
                getString(actionButtonType.textRes)

            else -> ""
        }
    }

    /**
     * Also refreshes actionButtonText, so the label follows stop and break changes through this
     * path.
     */
    private fun updateScannerVisibility(hasArrived: Boolean) {
        // Resolves the type again from the current inputs, so the result does not depend on
        // whether the actionButtonType mediator has already handled the same change.
        val actionButtonType = resolveActionButtonType(stopPointData.value, getCurrentBreakState().value)

        // The scanner shows only when phone scanning is enabled in city config, the driver has
        // arrived, and the button is VIEW_DETAILS.
        val isOpenScannerVisible = (ViaDriverApp.getConfigManager()
            .cityConfig.features.ride.performingTasks.qrScanning.phoneScanningEnabled
                && hasArrived
                && actionButtonType == StopButtonType.VIEW_DETAILS)

        // Writes only on change, because setValue would notify observers even for an equal value.
        if (isOpenScannerVisible != this.isOpenScannerVisible.value) {
            this.isOpenScannerVisible.value = isOpenScannerVisible
        }

        updateActionButtonText(isOpenScannerVisible, actionButtonType)
    }

    private fun updateStopMessage(
        animationData: ArrivedAnimationData?,
        stopPointUiData: StopPointUiData?
    ) {
        // Shown when no arrival animation is visible and the stop has a non-empty sub-address; a
        // null stop gives an empty sub-address and so hides it.
        val shouldShowStopMessage =
            (animationData == null || !animationData.isVisible) && !stopPointUiData?.subAddress.isNullOrEmpty()
        showStopMessage.value = shouldShowStopMessage
    }

    /**
     * A null visibility counts as hidden, and a null break flag counts as not on a break.
     */
    private fun updateStartBreakVisibility(isVisibleLand: Boolean?, isDuringBreak: Boolean?) {
        showStartBreakButton.value = isDuringBreak != true && isVisibleLand == true
    }

    /**
     * The first matching branch wins, so the order is the priority. For example, on a break with
     * allowDriverToEndBreak false but the break overdue, canEndBreak is true and the result is
     * END_BREAK.
     */
    private fun resolveActionButtonType(
        stopData: StopPointUiData?,
        currentBreak: BreakTaskUiData?
    ): StopButtonType {
        val ride = ViaDriverApp.getConfigManager().cityConfig.features.ride
        val isPendingTasks = stopData?.state == PointState.PENDING_TASKS
        val isByPlannedArrival = stopData?.isUsingPlannedArrival() == true
        val isArrivedHandled = stopData?.isArrivedHandled == true
        val hasBreak = isDuringBreak(currentBreak)
        val canEndBreak = ride.breakTask.allowDriverToEndBreak || (currentBreak?.isOverdue == true)
        val imHereNotRequiredForDropoffOnlyStops = ride.imHereNotRequiredForDropoffOnlyStops
        val isLastPoint = stopData?.isLastPoint() == true
        val isBreakTask = stopData?.isBreakTask == true

        // A null stop leaves every flag false, so the result is NONE unless a break is in
        // progress.
        return when {
            // Any break in progress decides the result here or on the next line, before any
            // stop-based rule.
            hasBreak && canEndBreak -> StopButtonType.END_BREAK
            hasBreak && !canEndBreak -> StopButtonType.NONE
            // With planned arrival, having arrived gives START_BREAK_ARRIVED; not yet arrived at
            // the last point gives START_BREAK_NOT_ARRIVED.
            !hasBreak && isByPlannedArrival && isArrivedHandled -> StopButtonType.START_BREAK_ARRIVED
            !hasBreak && isByPlannedArrival && isLastPoint -> StopButtonType.START_BREAK_NOT_ARRIVED
            // An arrived break-task stop with no active break shows details even when its state is
            // not PENDING_TASKS.
            isArrivedHandled && isBreakTask && stopData?.hasActiveBreak() != true -> StopButtonType.VIEW_DETAILS
            isPendingTasks && stopData?.hasActiveBreak() != true -> StopButtonType.VIEW_DETAILS
            !isArrivedHandled
                    && isLastPoint
                    && stopData?.getTaskState() is StopLabel.DropoffOnly
                    && imHereNotRequiredForDropoffOnlyStops -> StopButtonType.VIEW_DETAILS

            !isArrivedHandled
                    && isLastPoint -> StopButtonType.IM_HERE

            else -> StopButtonType.NONE
        }
    }

    /**
     * Runs for every snapped location, after checkStopRadiusEntered, and acts only for an overdue
     * break-task stop in DISTANCE_SPEED mode.
     */
    @SuppressLint("BinaryOperationInTimber")
    private fun checkAutoLeaveByDistance(snappedLocation: SnappedLocationData?) {
        val leaveStation = ViaDriverApp.getConfigManager().cityConfig.features.ride.leaveStation
        val stopPoint = stopPointData.value

        // A null location, a null stop, a stop that is not a break task or one that is not overdue
        // skips the check entirely.
        if (snappedLocation != null && leaveStation
                .autoLeaveStation == AutoLeaveStation.DISTANCE_SPEED
            && stopPoint != null && stopPoint.isBreakTask && stopPoint.isOverdue
        ) {
            val autoLeaveDistance: Int = leaveStation.distanceThresholdForAutoLeaveInMeter
            val stopPointRadius: Int = leaveStation.stopPointRadiusForAutoLeaveInMeter
            val speedThreshold: Double =
                leaveStation.getSpeedThresholdForAutoLeaveInMeterPerSecond()
            val distanceToStop = distanceInMeters(
                GeoPoint(snappedLocation.snappedLocation),
                stopPoint.location,
            )

            // Both flags are true when the driver is outside the respective radius, as judged by
            // isWithinRadius.
            val autoLeaveStopPointRadius = !isWithinRadius(distanceToStop, stopPointRadius)
            val autoLeaveRadius = !isWithinRadius(distanceToStop, autoLeaveDistance)
            val isOutOfAutoLeaveRadius = stopPoint.isAutoLeaveRadiusEntered && autoLeaveStopPointRadius

            Timber.d(
                "Checking auto-leave for stop " + stopPoint.id + ", " +
                        "distance to stop  = " + distanceToStop + ", " +
                        "speed = " + snappedLocation.snappedLocation.speed + ", " +
                        "isOutOfAutoLeaveRadius = " + isOutOfAutoLeaveRadius + ", " +
                        "isAboveAutoLeaveDistanceThreshold = " + autoLeaveRadius
            )
            // Leaves when the driver has both entered and then left the stop radius, or is beyond
            // the larger distance threshold, while moving at or above the speed threshold. For
            // example, with a 50 m radius entered earlier and a speed threshold of 3 m/s, being 80
            // m away at 4 m/s triggers.
            if ((stopPoint.isAutoLeaveRadiusEntered && autoLeaveStopPointRadius
                        || autoLeaveRadius)
                && snappedLocation.snappedLocation.speed >= speedThreshold
            ) {
                Timber.d("Auto-leave triggered")
                triggerAutoLeave(
                    stopId = stopPoint.id,
                    distance = distanceToStop,
                    speed = snappedLocation.snappedLocation.speed,
                )
            }
        }
    }

    /**
     * Logs whether the stop is a shift-switch stop, signals a timer reset and asks the parent to
     * leave with automatic set to true.
     */
    private fun triggerAutoLeave(stopId: String, distance: Float, speed: Float) {
        logEvent(
            AutoLeaveStationTriggered(
                stopId = stopId,
                distanceFromStopPointInMeters = distance,
                speed = speed,
                isShiftSwitchStop = stopId in shiftSwitchStopIds
            )
        )
        // postCall lets the reset signal be sent from off the main thread.
        timerResetEvent.postCall()
        onLeaveStation(stopId, automatic = true)
    }

    /**
     * Marks radius entry once; the distance check then requires the driver to be outside that same
     * radius before it leaves.
     */
    private fun checkStopRadiusEntered(snappedLocation: SnappedLocationData?) {
        val leaveStation = ViaDriverApp.getConfigManager().cityConfig.features.ride.leaveStation
        val stopPoint = stopPointData.value

        // Once the flag is set, the check is skipped for that stop data, so the copy below happens
        // at most once per stop value.
        if (snappedLocation != null && stopPoint != null && stopPoint.isBreakTask &&
            !stopPoint.isAutoLeaveRadiusEntered && leaveStation.autoLeaveStation == AutoLeaveStation.DISTANCE_SPEED
        ) {
            val stopPointRadius: Int = leaveStation.stopPointRadiusForAutoLeaveInMeter
            val distanceToStop = distanceInMeters(
                GeoPoint(snappedLocation.snappedLocation),
                stopPoint.location,
            )
            // Replacing stopPointData here is synchronous, so the later checkAutoLeaveByDistance
            // call for the same location already sees the flag.
            if (isWithinRadius(distanceToStop, stopPointRadius)) {
                Timber.d(
                    "Auto-leave radius entered, " +
                            "distance to stop  = " + distanceToStop + ", " +
                            "radius = " + stopPointRadius
                )
                // Every field but isAutoLeaveRadiusEntered (mask bit 0x1000000) is kept.
                stopPointData.value = StopPointUiData.`copy$default`(stopPoint, null, null, null, null, null, null, null, false, null, null,
                    null, null, null, null, null, false, false, null, false, 0, false, null, false, null, true, 0.0, null, false, null,
                    0x1EFFFFFF, null)
            }
        }
    }

    /**
     * Leaves automatically by time only when the stop is an overdue break task, auto-leave is
     * armed, config mode is TIME, and all of the stop's tasks are done.
     */
    private fun checkAutoLeaveByTime() {
        val stopPoint = stopPointData.value
        if (stopPoint != null && stopPoint.isBreakTask && stopPoint.isOverdue && autoLeaveArmed) {
            val leaveStation =
                ViaDriverApp.getConfigManager().cityConfig.features.ride.leaveStation
            if (leaveStation.autoLeaveStation
                == AutoLeaveStation.TIME && stopPoint.areAllTasksDone()
            ) {
                logEvent(AutoLeaveStationByTimeTriggered(stopId = stopPoint.id))
                timerResetEvent.postCall()
                onLeaveStation(stopId = stopPoint.id, automatic = true)
            }
        }
    }

    /**
     * Auto-opened calls skip the tap analytics event; with no current stop id, nothing is emitted.
     */
    private fun showTasksForStop(isAutoClicked: Boolean = false) {
        if (!isAutoClicked) {
            logEvent(ShowTasksButtonTapped(currentStopId))
        }
        val stopId = currentStopId

        stopId?.let {
            // The keyboard auto-opens only for automatic openings and only when the rider counter
            // toggle is on.
            val autoOpenKeyboard = isAutoClicked && CityFeatureToggles.isAddRiderCounterEnabled()
            afterArrivalTapEvent.value = AutoOpenDetailsEvent(stopId, autoOpenKeyboard)
        }
    }

    /**
     * Turns a reported duration in seconds into the remaining milliseconds after the elapsed
     * animation play time. For example, 30.9 s truncates to 30000 ms, and with 12000 ms played it
     * returns 18000.
     */
    private fun calculateWaitTaskDuration(startDuration: Double): Long {
        var waitTaskDuration = TimeUnit.SECONDS.toMillis(startDuration.toLong())
        val remainingDuration = waitTaskDuration - progressTimer.currentTimerAnimationPlayTime

        // If more time has played than the duration, for example 35000 ms against 30000 ms, the
        // mismatch is logged and reported to both crash reporters. The timer is then reset and the
        // full 30000 ms is returned.
        if (remainingDuration < 0) {
            val errorMessage = "wait task timer is negative !!! startDurationInMillis " +
                    "= " + waitTaskDuration +
                    ", currentTimerAnimationPlayTime = " + progressTimer.currentTimerAnimationPlayTime +
                    " last wait task data: id =  " + waitTask?.id +
                    " planedEndTs = " + waitTask?.plannedEndTs

            Timber.e(errorMessage)
            (context as? ViaDriverApp)?.reportException(WaitTaskTimerException(errorMessage))
            CrashReporting.reportException(WaitTaskTimerException(errorMessage))
            resetProgressTimer()
        } else {
            // Reached only when the remainder is zero or more, so the result is never negative.
            waitTaskDuration = remainingDuration
        }
        return waitTaskDuration
    }

    /**
     * Called by the view to record the progress animation's state, which the next duration
     * calculation subtracts.
     */
    fun setTimerProgress(currentProgress: Int, timeInMillis: Long) {
        progressTimer = TimerProgressData(currentProgress, timeInMillis)
    }

    /**
     * Logs a BREAK_REMOVED break end when a break is in progress and either it belongs to another
     * stop or its task is no longer in the given list.
     */
    override fun onBreakTasksChanged(breakTasks: List<BreakTaskUiData>) {
        // With no break state, or with a break state that is not on a break, there is nothing to
        // end.
        val actualCurrentBreak = getCurrentBreakState().value ?: return
        if (!actualCurrentBreak.isOnBreak) return

        val shouldShowErrorMessageToTheDriver =
            if (actualCurrentBreak.stopId == currentStopId) {
                breakTasks.all { actualCurrentBreak.taskId != it.taskId }
            } else {
                true
            }

        if (!shouldShowErrorMessageToTheDriver) return

        logEvent(
            BreakEnded(
                stopId = actualCurrentBreak.stopId,
                taskId = actualCurrentBreak.taskId,
                appointedTs = actualCurrentBreak.endTsSeconds,
                breakDuration = actualCurrentBreak.fixedDurationSec,
                startTs = actualCurrentBreak.actualStartTs,
                source = EndBreakSource.BREAK_REMOVED,
                breakDurationLeft = actualCurrentBreak.duration,
            )
        )
    }

    override fun onArrivalHandled() {
        if (CityFeatureToggles.shouldAutoOpenStopPointDetails()) {
            if (stopPointData.value?.getTaskState() is StopLabel.DropoffOnly
                && ViaDriverApp.getConfigManager().cityConfig.features.ride.imHereNotRequiredForDropoffOnlyStops
            ) {
                showTasksForStop(true)
            }
        }
    }

    /**
     * The radius-entry check must run first so the distance check sees the updated flag for this
     * same location.
     */
    override fun setSnappedLocation(snappedLocationData: SnappedLocationData?) {
        checkStopRadiusEntered(snappedLocationData)
        checkAutoLeaveByDistance(snappedLocationData)
    }

    /**
     * Logs a stop change when the incoming id differs from currentStopId, including a change to or
     * from null.
     */
    override fun onStopPointDataUpdated(stopData: StopPointUiData?) {
        if (currentStopId != stopData?.id) {
            logEvent(
                CurrentStopPointChanged(
                    stopPointId = stopData?.id, scheduledForTime = stopData?.getTimeText()
                )
            )
        }
        // An arrived-handled stop gets another time-based check; any other stop disarms auto-leave
        // until the next onStopArrived.
        if (stopData?.isArrivedHandled == true) {
            checkAutoLeaveByTime()
        } else {
            autoLeaveArmed = false
        }
    }

    /**
     * A null stop makes every mediator recompute, which hides the stop-based UI and gives NONE
     * unless a break is in progress.
     */
    override fun onStopPointsClear() {
        stopPointData.value = null
    }

    /**
     * This panel has no reaction to rider task changes.
     */
    override fun onRiderTasksChanged(tasks: List<StopTaskUiData>) {}

    /**
     * Joins the panel title with the collapsed talkback label so accessibility services announce
     * the state.
     */
    val title: String
        get() = getString(R.string.upcoming_stops_title) + " " + getString(R.string.talkback_collapsed)

    /**
     * If the driver has not arrived yet, arrival is registered through onImHereTapped before the
     * task event is posted; with no stop data, only the parent's handling runs.
     */
    override fun onStartBreakTaskButtonTap(task: BreakTaskUiData) {
        super.onStartBreakTaskButtonTap(task)
        val stopData = stopPointData.value
        if (stopData != null) {
            if (stopData.isArrivedHandled) {
                postTaskEvent(task)
            } else {
                onImHereTapped()
                postTaskEvent(task)
            }
        }
    }

    private fun clearPendingWaitTask() {
        pendingWaitTask.value = null
    }

    /**
     * Dispatches on the button type currently published by actionButtonType.
     */
    fun onActionButtonClicked() {
        when (getActionButtonType().value) {
            StopButtonType.END_BREAK -> {
                val currentBreak = getCurrentBreakState().value
                if (currentBreak != null && isDuringBreak(currentBreak)) {
                    onEndBreakTaskButtonTap(currentBreak)
                }
            }

            StopButtonType.VIEW_DETAILS -> {
                showTasksForStop()
            }

            // A null type, before any stop or break has been seen, behaves like IM_HERE.
            StopButtonType.IM_HERE, null -> onImHereTapped()

            StopButtonType.START_BREAK_NOT_ARRIVED,
            StopButtonType.START_BREAK_ARRIVED -> {
                // Starts the first ready break task in the rider task list; if there is none, the
                // tap does nothing.
                val readyBreak =
                    riderTasksMutable.value?.firstOrNull { it is BreakTaskUiData && it.state is StopTask.TaskStatus2.Ready }
                if (readyBreak != null) {
                    onStartBreakTaskButtonTap(readyBreak as BreakTaskUiData)
                }
            }

            else -> Unit
        }
    }

    /**
     * Arms time-based auto-leave and checks it at once, so a stop that already meets the
     * conditions leaves right away.
     */
    fun onStopArrived() {
        autoLeaveArmed = true
        checkAutoLeaveByTime()
    }

    /**
     * Clears the published countdown and the progress offset together, so the next duration starts
     * from zero play time.
     */
    fun resetWaitTaskTimer() {
        waitTaskTimerSeconds.value = null
        resetProgressTimer()
    }

    fun clearGoNowTask() {
        goNowWaitTask.value = null
    }

    /**
     * Publishes the remaining wait time for the given task, first resetting the progress offset
     * when the task identity changes.
     */
    fun onWaitTaskTimerUpdated(durationInSec: Double, currentWaitTask: WaitTaskIdentification?) {
        Timber.i("current wait task $currentWaitTask and save wait task is $waitTask")
        if (waitTask != currentWaitTask) {
            resetProgressTimer()
            waitTask = currentWaitTask
        }
        val timerValue = calculateWaitTaskDuration(durationInSec)
        // A zero result, for example when the duration is under one second, keeps the previous
        // published value.
        if (timerValue > 0) {
            waitTaskTimerSeconds.value = timerValue
        }
    }

    /**
     * postValue allows calls from any thread; the value reaches observers on a later main-thread
     * pass.
     */
    fun setPendingWaitTask(waitTask: WaitTaskData) {
        pendingWaitTask.postValue(waitTask)
    }

    /**
     * Moves the task from pending to Go Now after logging the tap.
     */
    fun onGoNowTapped(waitTask: WaitTaskData) {
        logEvent(
            TerminalGoNowButtonTapped(
                stopId = waitTask.stopPointId,
                taskId = waitTask.id
            )
        )
        goNowWaitTask.value = waitTask
        clearPendingWaitTask()
    }

    /**
     * Logs the tap, then fires the one-shot event for the view to open the upcoming stops list.
     */
    fun onUpcomingStopsTapped() {
        logEvent(OpenUpcomingStopsButtonTapped)
        upcomingStopsTapEvent.call()
    }

    val timerReset: SingleLiveEvent<Void?>
        get() = timerResetEvent

    /**
     * These getters return the backing LiveData as read-only types, so only this class writes
     * them.
     */
    fun getBreakTaskAvailable(): LiveData<Boolean> = breakTaskAvailable


    fun getEndBreakVisible(): LiveData<Boolean> = afterArrivalVisible
    fun getLargeText(): LiveData<Boolean> = largeText
    fun getStartBreakVisible(): LiveData<Boolean> = showStartBreakButton
    fun getStopMessageVisible(): LiveData<Boolean> = showStopMessage
    fun getActionButtonType(): LiveData<StopButtonType?> = actionButtonType
    fun getActionButtonText(): LiveData<String?> = actionButtonText

    fun getStopVisible(): LiveData<Boolean> = stopVisible

    fun getStopMessageHidden(): LiveData<Boolean> = stopMessageHidden

    fun getOpenScannerVisible(): LiveData<Boolean> = isOpenScannerVisible

    /**
     * Each call creates a new mapped LiveData, so a caller should keep and observe the instance it
     * receives.
     */
    fun getTimerText(): LiveData<String?> = Transformations.map(getCurrentBreakState()) { it?.currentDurationString }

    fun getAfterArrivalTapEvent(): SingleLiveEvent<AutoOpenDetailsEvent?> {
        return afterArrivalTapEvent
    }

    fun getUpcomingStopsTapEvent(): SingleLiveEvent<Void?> {
        return upcomingStopsTapEvent
    }

    fun getPendingWaitTask(): LiveData<WaitTaskData?> {
        return pendingWaitTask
    }

    fun getGoNowTask(): LiveData<WaitTaskData?> {
        return goNowWaitTask
    }

    fun getWaitTaskTimer(): LiveData<Long?> {
        return waitTaskTimerSeconds
    }

    /**
     * Returns the current object; a later reset or setTimerProgress replaces it rather than
     * changing the returned one.
     */
    fun getProgressTimer(): TimerProgressData = progressTimer

    /**
     * Adds a pluralised task count in parentheses only when the scanner is visible and the stop
     * has at least one task; otherwise it returns the plain label.
     */
    private fun buildViewDetailsText(isOpenScannerVisible: Boolean): String {
        var text = getString(StopButtonType.VIEW_DETAILS.textRes)
        stopPointData.value?.tasksAmount?.let { amount ->
            if (isOpenScannerVisible && amount.totalAmount > 0) {
                text += " (" + getPluralString(
                    R.plurals.stop_point_title_with_tasks,
                    amount.totalAmount,
                    amount.totalAmount
                ) + ")"
            }
        }
        return text
    }

    /**
     * Mapper functions for the Transformations.map calls; they are stateless, so they can be
     * shared.
     */
    companion object {
        /**
         * Null-safe: a null stop maps to false.
         */
        @JvmStatic
        private val heading: (StopPointUiData?) -> Boolean = { stopPoint ->
            stopPoint != null && stopPoint.state == PointState.HEADING_TOWARDS && stopPoint.isLastPoint()
                    && !stopPoint.hasActiveBreak()
        }

        @JvmStatic
        private val hidden: (StopPointUiData?) -> Boolean = { stopPoint ->
            stopPoint?.stopConfig?.shouldShowArrivedMessage() != true
        }

        /**
         * Drives end-break visibility: true only for END_BREAK, and a null type gives false.
         */
        @JvmStatic
        private val endBreakMapper: (StopButtonType?) -> Boolean =
            { it == StopButtonType.END_BREAK }
    }
}
