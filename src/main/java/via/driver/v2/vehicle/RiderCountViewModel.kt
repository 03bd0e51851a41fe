/*
 * Tracks how many riders of each type are on board and the pick-ups and drop-offs the driver
 * enters at a stop, and submits the result through the plan repository. A baseline list holds the
 * last submitted or plan-restored counts, while two LiveData lists hold pending per-type changes
 * that the plus and minus listener edits. Mediators and mapped LiveData derive the total with
 * pending changes, the drawer title and details, and whether any change is pending. Shift,
 * location and stop callbacks supply the fields a request needs, and coroutine timers auto-close
 * the screen and auto-collapse the drawer.
 */
package via.driver.v2.vehicle

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import timber.log.Timber
import via.driver.analytics.event.RiderCountAction
import via.driver.analytics.event.RiderCountActionType
import via.driver.analytics.event.RiderCountMismatch
import via.driver.analytics.event.RiderCountUpdated
import via.driver.analytics.event.RiderCounterAutoCloseTimerEnd
import via.driver.analytics.event.RiderCounterAutoCloseTimerReset
import via.driver.analytics.event.RiderCounterAutoCloseTimerStart
import via.driver.analytics.event.RiderCounterClosedTrigger
import via.driver.analytics.event.RiderCounterDoneButtonTapped
import via.driver.analytics.event.RiderCounterScreenClosed
import via.driver.analytics.event.RiderCounterScreenDisplay
import via.driver.analytics.event.TotalOnboardDrawerCollapse
import via.driver.analytics.event.TotalOnboardDrawerExpand
import via.driver.analytics.event.TotalOnboardDrawerTrigger
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.network.response.config.features.RiderCountMode
import via.driver.network.response.config.features.RiderCountType
import via.driver.v2.analytics.logEvent
import via.driver.v2.model.navigation.Location
import via.driver.v2.network.plan.PassengerCounts
import via.driver.v2.network.plan.Passengers
import via.driver.v2.network.plan.UpdatePassengersCountRequestBody
import via.driver.v2.plan.PlanRepository
import via.driver.v2.shift.ShiftStatus
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R

class RiderCountViewModel constructor(
    application: Application,
    private val repository: PlanRepository
) : ResourceViewModel(application) {

    /**
     * Baseline per-type counts with one entry per available rider type, replaced on submit, on
     * first plan restore and on shift end; init assigns it before anything reads it.
     */
    private lateinit var riderCountsSubmitted: List<RiderCountData>
    /**
     * Pending per-type pick-ups since the last submit or screen close, with the plus and minus
     * enabled flags the UI shows; droppedOffCounts below is the drop-off counterpart.
     */
    val pickedUpCounts = MutableLiveData<List<RiderCountUiDiffData>>()
    val droppedOffCounts = MutableLiveData<List<RiderCountUiDiffData>>()
    private val dropOffExpanded = MutableLiveData<Boolean>()
    private val pickUpExpanded = MutableLiveData<Boolean>()

    /**
     * True when either pending list has a non-zero entry, e.g. one pick-up and no drop-offs gives
     * true; like any MediatorLiveData it only recomputes while it has an active observer.
     */
    private val hasRiders = MediatorLiveData<Boolean>().apply {
        val onRiderCountsChanged = Observer<List<RiderCountUiDiffData>> {
            val pickedUpHasRiders = pickedUpCounts.value?.any { it.number != 0 } == true
            val droppedOffHasRiders = droppedOffCounts.value?.any { it.number != 0 } == true

            value = pickedUpHasRiders || droppedOffHasRiders
        }

        addSource(pickedUpCounts, onRiderCountsChanged)
        addSource(droppedOffCounts, onRiderCountsChanged)
    }

    /**
     * Both this mediator and the drawer mediator call updateTotals, which writes both of them, so
     * whichever one is observed keeps the two up to date.
     */
    private val totalRiderCountWithDiff = MediatorLiveData<Int>().apply {
        val onTotalsChanged = Observer<List<RiderCountUiDiffData>> {
            updateTotals()
        }

        addSource(pickedUpCounts, onTotalsChanged)
        addSource(droppedOffCounts, onTotalsChanged)
    }

    private val totalOnboardDrawerState = MediatorLiveData<TotalOnBoardUiData>().apply {
        val onTotalsChanged = Observer<List<RiderCountUiDiffData>> {
            updateTotals()
        }

        addSource(pickedUpCounts, onTotalsChanged)
        addSource(droppedOffCounts, onTotalsChanged)
    }

    /**
     * Sums the pending counts across types into display text, e.g. 2 regular plus 1 WAV gives "3";
     * dropOffTotalText does the same for drop-offs.
     */
    private val pickUpTotalText: LiveData<String> =
        Transformations.map(pickedUpCounts) { input -> input.sumOf { it.number }.toString() }
    private val dropOffTotalText: LiveData<String> =
        Transformations.map(droppedOffCounts) { input -> input.sumOf { it.number }.toString() }

    val closeScreenEvent = SingleLiveEvent<Boolean>()
    private val drawerCollapseEvent = SingleLiveEvent<Boolean>()

    /**
     * Read once at construction, so config changes after that do not affect timeouts or available
     * types.
     */
    private val riderCountMode: RiderCountMode = ViaDriverApp.getConfigManager().cityConfig.features.ride.riderCountMode

    /**
     * Set between onScreenDisplayed and onScreenClosed; resumeAutoClose only starts the timer
     * while it is true.
     */
    private var isDisplayed = false

    private var stopId: String? = null
    private var lastLocation: Location? = null
    private var shiftId: String? = null
    private var shiftStatus: ShiftStatus? = null
    private var vehicleId: String? = null
    /**
     * The first plan update after construction is adopted as the baseline; later differing updates
     * are answered by resending local counts instead.
     */
    private var hasReceivedPlanCount = false
    private var autoCloseJob: Job? = null
    private var drawerAutoCollapseJob: Job? = null
    /**
     * Set when the auto-close coroutine starts and cleared on cancel; used only to log the time
     * left when the timer is reset.
     */
    private var autoCloseStartMillis: Long? = null
    /**
     * Why the screen is closing, written before the close event fires so onScreenClosed can log
     * it; null is logged as DISMISSED.
     */
    private var closedTrigger: RiderCounterClosedTrigger? = null

    val riderCountListener: RiderCountActionListener = object : RiderCountActionListener {
        // Synchronized on the listener object, so a plus and a minus tap cannot interleave their
        // read and write of the pending lists.
        @Synchronized
        override fun onPlusClicked(isPickup: Boolean, riderCountType: RiderCountUiType) {
            val action = if (isPickup) RiderCountAction.PICKED_UP else RiderCountAction.DROPPED_OFF
            val countsList = if (isPickup) pickedUpCounts else droppedOffCounts
            // A missing list or type counts as disabled, so the tap only gets logged.
            val incrementEnabled = countsList.value?.find { it.type == riderCountType }?.isPlusEnabled == true

            if (incrementEnabled) {
                // Drop-off plus stays enabled while the baseline exceeds the new count: with
                // baseline 3, going from 1 to 2 gives 3-1-1=1 and stays enabled, going from 2 to 3
                // gives 0 and disables it; pick-up plus is always enabled.
                val submittedCount = computeRiderCount(riderCountType)
                updateDiffCount(
                    liveData = countsList,
                    riderCountType = riderCountType,
                    count = { number -> number + 1 },
                    plusEnabled = { number -> isPickup || submittedCount - number - 1 > 0 },
                    minusEnabled = { true }
                )
            }
            // Disabled taps are still logged, flagged as disabled, and still push back the
            // auto-close timer.
            publishRiderCountEvent(action, RiderCountActionType.PLUS, riderCountType, !incrementEnabled)
            resetAutoCloseTimer()
        }

        @Synchronized
        override fun onMinusClicked(isPickup: Boolean, riderCountType: RiderCountUiType) {
            val action = if (isPickup) RiderCountAction.PICKED_UP else RiderCountAction.DROPPED_OFF
            val countsList = if (isPickup) pickedUpCounts else droppedOffCounts
            val decrementEnabled = countsList.value?.find { it.type == riderCountType }?.isMinusEnabled == true

            // After a step, minus stays enabled only while the count is above zero, e.g. 1 to 0
            // disables it; plus is re-enabled.
            if (decrementEnabled) {
                updateDiffCount(
                    liveData = countsList,
                    riderCountType = riderCountType,
                    count = { number -> number - 1 },
                    plusEnabled = { true },
                    minusEnabled = { number -> number > 0 }
                )
            }
            publishRiderCountEvent(action, RiderCountActionType.MINUS, riderCountType, !decrementEnabled)
            resetAutoCloseTimer()
        }
    }

    /**
     * resetCounts must run first because createRiderCountDiffs reads the lateinit baseline through
     * computeRiderCount.
     */
    init {
        resetCounts()
        resetCountsDiff()
    }

    private fun RiderCountType.toRiderCountUiType(): RiderCountUiType =
        when (this) {
            RiderCountType.REGULAR -> RiderCountUiType.REGULAR
            RiderCountType.WAV -> RiderCountUiType.WAV
        }

    private fun createEmptyRiderCounts(): List<RiderCountData> =
        riderCountMode.availableRiderTypes.map { RiderCountData(it.toRiderCountUiType(), 0) }

    /**
     * Fresh zero diffs with minus disabled; drop-off plus is enabled only when the baseline for
     * that type is above zero, pick-up plus always.
     */
    private fun createRiderCountDiffs(isPickup: Boolean) =
        riderCountMode.availableRiderTypes.map {
            val riderType = it.toRiderCountUiType()
            RiderCountUiDiffData(riderType, 0, isPickup, isPickup || computeRiderCount(riderType) > 0, false)
        }

    /**
     * Only acts while a timer is running; e.g. a 30 s timeout started 12 s ago logs 18.0 seconds
     * left, or null if no start time is set.
     */
    private fun resetAutoCloseTimer() {
        autoCloseJob ?: return

        val stopId = stopId
        val autoCloseTimeoutInSeconds = riderCountMode.autoCloseTimeoutInSeconds
        val timeoutLeftSeconds = autoCloseStartMillis
            ?.let { TimeUnit.SECONDS.toMillis(autoCloseTimeoutInSeconds) - (System.currentTimeMillis() - it) }
            ?.toDouble()
            ?.div(1000)

        logEvent(RiderCounterAutoCloseTimerReset(stopId, autoCloseTimeoutInSeconds, timeoutLeftSeconds))

        cancelAutoCloseTimer()
        // Passing true makes the restart skip the timer-start event, so only the reset is logged.
        startAutoCloseTimeout(true)
    }

    private fun resetCounts() {
        Timber.d("resetCounts")
        riderCountsSubmitted = createEmptyRiderCounts()
    }

    private fun resetCountsDiff() {
        Timber.d("resetCountsDiff")
        pickedUpCounts.value = createRiderCountDiffs(true)
        droppedOffCounts.value = createRiderCountDiffs(false)
    }

    /**
     * Cancelling first is required because startDrawerAutoCollapseTimeout does nothing while a job
     * is still held.
     */
    private fun restartDrawerAutoCollapse() {
        cancelDrawerAutoCollapse()
        startDrawerAutoCollapseTimeout()
    }

    /**
     * Baseline count of the type, plus pending pick-ups minus pending drop-offs when withDiff is
     * set, e.g. 4 + 2 - 1 = 5; a type missing from a list adds 0.
     */
    private fun computeRiderCount(riderCountType: RiderCountUiType, withDiff: Boolean = false): Int {
        var result = riderCountsSubmitted.find { it.type == riderCountType }?.number ?: 0

        if (withDiff) {
            result += pickedUpCounts.value?.find { it.type == riderCountType }?.number ?: 0
            result -= droppedOffCounts.value?.find { it.type == riderCountType }?.number ?: 0
        }

        return result
    }

    private fun sendPassengersCountRequest(shiftId: String, location: Location, vehicleId: String, stopId: String, newPassengers: Passengers, pickup: Passengers?, dropoff: Passengers?) {
        repository.updatePassengerCount(UpdatePassengersCountRequestBody(shiftId, location, vehicleId, newPassengers, pickup, dropoff, stopId))
    }

    /**
     * All four of shift, location, vehicle and stop must be known; otherwise only the first
     * missing one is logged and nothing is sent or retried.
     */
    private fun sendPassengerCountsUpdate(newPassengers: Passengers, pickup: Passengers? = null, dropoff: Passengers? = null) {
        val shiftId = shiftId
        val location = lastLocation
        val vehicleId = vehicleId
        val stopId = stopId

        when {
            shiftId == null      -> Timber.e("Update rider count failed. Shift Id is missing")
            location == null     -> Timber.e("Update rider count failed. Location is missing")
            vehicleId == null    -> Timber.e("Update rider count failed. Vehicle Id is missing")
            stopId == null       -> Timber.e("Update rider count failed. Stop Id is missing")
            else              -> {
                sendPassengersCountRequest(shiftId, location, vehicleId, stopId, newPassengers, pickup, dropoff)
            }
        }
    }

    /**
     * Keeps only types enabled in the mode whose plan count is non-null, so a null count leaves
     * that type out of the list that onPassengersCountUpdateFromPlan compares.
     */
    private fun parsePassengerCounts(passengerCounts: PassengerCounts) = ArrayList<RiderCountData>().apply {
        if (RiderCountType.REGULAR in riderCountMode.availableRiderTypes) {
            passengerCounts.passengers.regular?.let {
                add(RiderCountData(RiderCountType.REGULAR.toRiderCountUiType(), it))
            }
        }

        if (RiderCountType.WAV in riderCountMode.availableRiderTypes) {
            passengerCounts.passengers.wav?.let {
                add(RiderCountData(RiderCountType.WAV.toRiderCountUiType(), it))
            }
        }
    }

    /**
     * The order matters: the drawer title reads the total written by updateTotalRiderCount.
     */
    private fun updateTotals() {
        updateTotalRiderCount()
        updateTotalOnboardTitle()
    }

    /**
     * Baseline sum plus pending pick-ups minus drop-offs over all types, e.g. 5 + 2 - 3 = 4.
     */
    private fun updateTotalRiderCount() {
        val regularCount = riderCountsSubmitted.sumOf { it.number }
        val pickedUpCount = pickedUpCounts.value?.sumOf { it.number } ?: 0
        val droppedOffCount = droppedOffCounts.value?.sumOf { it.number } ?: 0

        totalRiderCountWithDiff.value = regularCount + pickedUpCount - droppedOffCount
    }

    /**
     * Details list one plural string per baseline type, in baseline order and joined by " · ",
     * each with its pending changes applied; the expanded flag is kept, and the first value starts
     * collapsed.
     */
    private fun updateTotalOnboardTitle() {
        val totalCount = totalRiderCountWithDiff.value ?: 0
        val title = getPluralString(R.plurals.total_board_title, totalCount, totalCount)
        val details = riderCountsSubmitted.joinToString(separator = " · ") { type ->
            val count = computeRiderCount(type.type, true)
            getPluralString(type.type.quantityId, count, count)
        }

        val currentValue = totalOnboardDrawerState.value

        totalOnboardDrawerState.value = currentValue?.copy(title, details, currentValue.isExpanded)
                ?: TotalOnBoardUiData(title, details, false)
    }

    /**
     * Does nothing unless the drawer is expanded; manual and automatic collapses are logged with
     * different triggers.
     */
    private fun collapseTotalOnboardDrawer(isAuto: Boolean) {
        totalOnboardDrawerState.value?.takeIf { it.isExpanded }?.let {
            totalOnboardDrawerState.value = it.copy(it.title, it.details, false)

            logEvent(TotalOnboardDrawerCollapse(
                    (if (isAuto) TotalOnboardDrawerTrigger.AUTO else TotalOnboardDrawerTrigger.MANUAL).analyticsRes
            ))

            cancelDrawerAutoCollapse()
        }
    }

    /**
     * Does nothing before the drawer state has its first value; an already expanded drawer is not
     * logged again, but an automatic request still restarts the collapse countdown.
     */
    private fun expandTotalOnboardDrawer(isAuto: Boolean) {
        totalOnboardDrawerState.value?.let { value ->
            if (!value.isExpanded) {
                totalOnboardDrawerState.value = value.copy(value.title, value.details, true)

                logEvent(TotalOnboardDrawerExpand(
                        (if (isAuto) TotalOnboardDrawerTrigger.AUTO else TotalOnboardDrawerTrigger.MANUAL).analyticsRes
                ))
            }
            if (isAuto) {
                restartDrawerAutoCollapse()
            }
        }
    }

    /**
     * A positive total with pending changes opens drop-off and closes pick-up.
     */
    private fun updateExpandedStates() {
        // A null total counts as not positive and opens pick-up.
        if (totalRiderCountWithDiff.value?.takeIf { it > 0 } != null) {
            pickUpExpanded.value = false
            dropOffExpanded.value = true
        } else {
            pickUpExpanded.value = true
            dropOffExpanded.value = false
        }
    }

    private fun publishRiderCountEvent(action: RiderCountAction, actionType: RiderCountActionType, riderCountType: RiderCountUiType, isDisabledTap: Boolean) {
        logEvent(RiderCountUpdated(stopId, action, actionType, riderCountType.analyticsValue, isDisabledTap))
    }

    /**
     * Totals are computed from the pending lists before resetCountsDiff clears them; afterwards
     * the baseline becomes those totals whether or not sendPassengerCountsUpdate had every field
     * it needs.
     */
    private fun submitRiderCounts() {
        val regularTotalCount = computeRiderCount(RiderCountUiType.REGULAR, true)
        val wavTotalCount = computeRiderCount(RiderCountUiType.WAV, true)

        val totalPassengers = Passengers(regular = regularTotalCount, wav = wavTotalCount)

        val pickUpPassengers = Passengers(
                pickedUpCounts.value?.find { it.type == RiderCountUiType.REGULAR }?.number ?: 0,
                pickedUpCounts.value?.find { it.type == RiderCountUiType.WAV }?.number ?: 0
        )

        val dropOffPassengers = Passengers(
                droppedOffCounts.value?.find { it.type == RiderCountUiType.REGULAR }?.number ?: 0,
                droppedOffCounts.value?.find { it.type == RiderCountUiType.WAV }?.number ?: 0
        )

        logEvent(RiderCounterDoneButtonTapped(stopId, totalPassengers.regular, totalPassengers.wav, pickUpPassengers.regular, pickUpPassengers.wav, dropOffPassengers.regular, dropOffPassengers.wav))
        sendPassengerCountsUpdate(totalPassengers, pickUpPassengers, dropOffPassengers)

        riderCountsSubmitted = riderCountsSubmitted.map {
            it.copy(it.type, computeRiderCount(it.type, true))
        }

        resetCountsDiff()
    }

    // Applies a single plus/minus step to the entry of the given type; plusEnabled receives the count before the step, minusEnabled the count after it
    private fun updateDiffCount(
            liveData: MutableLiveData<List<RiderCountUiDiffData>>,
            riderCountType: RiderCountUiType,
            count: (Int) -> Int,
            plusEnabled: (Int) -> Boolean,
            minusEnabled: (Int) -> Boolean
    ) {
        // Entries of other types are kept as they are, and a null list stays null.
        liveData.value = liveData.value?.map {
            if (it.type == riderCountType) {
                val newCount = count(it.number)

                it.copy(it.type, newCount, it.isPickup, plusEnabled(it.number), minusEnabled(newCount))
            } else {
                it
            }
        }
    }

    /**
     * Recomputes drop-off plus from the baseline with pending changes after the baseline is
     * replaced from the plan, keeping counts and minus flags.
     */
    private fun refreshDroppedOffDiffs() {
        droppedOffCounts.value = droppedOffCounts.value?.map {
            it.copy(it.type, it.number, it.isPickup, computeRiderCount(it.type, true) > 0, it.isMinusEnabled)
        }
    }

    private fun closeRiderCounter(trigger: RiderCounterClosedTrigger) {
        closedTrigger = trigger
        closeScreenEvent.call()
    }

    /**
     * Does nothing while a timer is held; on expiry it closes the screen with the timer trigger,
     * and the job stays held until onScreenClosed cancels it.
     */
    private fun startAutoCloseTimeout(isReset: Boolean = false) {
        if (autoCloseJob == null) {
            if (!isReset) {
                logEvent(RiderCounterAutoCloseTimerStart(stopId, riderCountMode.autoCloseTimeoutInSeconds))
            }
            autoCloseJob = viewModelScope.launch {
                autoCloseStartMillis = System.currentTimeMillis()
                val timeoutInMillis = TimeUnit.SECONDS.toMillis(riderCountMode.autoCloseTimeoutInSeconds)
                delay(timeoutInMillis)
                closeRiderCounter(RiderCounterClosedTrigger.AUTO_CLOSE_TIMER)
                logEvent(RiderCounterAutoCloseTimerEnd(stopId))
            }
        }
    }

    /**
     * Collapses the drawer automatically after the configured seconds unless it is restarted or
     * cancelled first.
     */
    private fun startDrawerAutoCollapseTimeout() {
        if (drawerAutoCollapseJob == null) {
            drawerAutoCollapseJob = viewModelScope.launch {
                val timeoutInMillis = TimeUnit.SECONDS.toMillis(riderCountMode.totalOnboardDrawerAutoCollapseTimeoutInSeconds)
                delay(timeoutInMillis)
                collapseTotalOnboardDrawer(true)
            }
        }
    }

    private fun cancelDrawerAutoCollapse() {
        drawerAutoCollapseJob?.cancel()
        drawerAutoCollapseJob = null
    }

    private fun cancelAutoCloseTimer() {
        autoCloseJob?.cancel()
        autoCloseJob = null
        autoCloseStartMillis = null
    }

    /**
     * Only for OFF: the baseline goes back to zero per type and the screen closes with the
     * shift-end trigger.
     */
    private fun onShiftEnded() {
        if (shiftStatus == ShiftStatus.OFF) {
            resetCounts()
            closeRiderCounter(RiderCounterClosedTrigger.SHIFT_END)
        }
    }

    override fun onCleared() {
        super.onCleared()
        cancelAutoCloseTimer()
    }

    val pickUpExpandedLiveData: LiveData<Boolean> get() = pickUpExpanded
    val dropOffExpandedLiveData: LiveData<Boolean> get() = dropOffExpanded
    val hasRidersLiveData: MediatorLiveData<Boolean> get() = hasRiders
    val closeScreenEventSource: SingleLiveEvent<Boolean> get() = closeScreenEvent
    val drawerCollapseEventSource: SingleLiveEvent<Boolean> get() = drawerCollapseEvent

    fun isEnabled(): Boolean = CityFeatureToggles.isAddRiderCounterEnabled()

    /**
     * Stores the shift, status and vehicle used in count requests; each update checks for shift
     * end.
     */
    fun onShiftDetailsChanged(shiftDetails: ShiftStatusUiData) {
        shiftId = shiftDetails.shiftId
        shiftStatus = shiftDetails.shiftStatus
        vehicleId = shiftDetails.vanId
        onShiftEnded()
    }

    /**
     * Keeps only the latest position, converted to the model location, for the next count request.
     */
    fun onLocationChanged(location: android.location.Location) {
        lastLocation = Location(location.latitude, location.longitude, location.bearing)
    }

    fun onPassengersCountUpdateFromPlan(newPassengerCounts: PassengerCounts?) {
        Timber.d("onPassengersCountUpdateFromPlan($newPassengerCounts)")
        newPassengerCounts?.let {
            val newParsePassengerCounts = parsePassengerCounts(it)

            // Compares as sets in both directions, e.g. baseline REGULAR 3 and WAV 0 against a
            // plan with regular 3 and WAV null parses to only REGULAR 3, which counts as a
            // difference.
            if ((!riderCountsSubmitted.containsAll(newParsePassengerCounts) || !newParsePassengerCounts.containsAll(riderCountsSubmitted))) {
                if (hasReceivedPlanCount) {
                    // These counts are the baseline without pending changes; the baseline itself
                    // is left unchanged.
                    val regularCount = computeRiderCount(RiderCountUiType.REGULAR)
                    val wavCount = computeRiderCount(RiderCountUiType.WAV)

                    sendPassengerCountsUpdate(Passengers(regular = regularCount, wav = wavCount))

                    logEvent(RiderCountMismatch(stopId, regularCount, wavCount, it.passengers.regular, it.passengers.wav))
                } else {
                    Timber.d("rider count restored from plan")
                    riderCountsSubmitted = newParsePassengerCounts
                    updateTotals()
                    refreshDroppedOffDiffs()
                }
            }
        }
        // Set even for a null or matching update, so only the first call can restore the baseline.
        hasReceivedPlanCount = true
    }

    /**
     * stopId follows only stops in the arrival state and otherwise keeps the last arrived stop; a
     * different or null stop while one is known auto-expands the drawer.
     */
    fun onStopChanged(stop: StopPointData?) {
        stop?.takeIf { it.isArrivalState }?.let {
            stopId = it.id
        }

        if (stopId != null && stop?.id != stopId) {
            expandTotalOnboardDrawer(true)
        }
    }

    /**
     * Does nothing while the screen is hidden or a timer is already running.
     */
    fun resumeAutoClose() {
        if (isDisplayed) {
            startAutoCloseTimeout()
        }
    }

    /**
     * Pick-up and drop-off are never both open: opening one closes the other, and closing one
     * leaves both closed; toggleDropOffExpanded mirrors this.
     */
    fun togglePickUpExpanded() {
        if (pickUpExpanded.value == true) {
            pickUpExpanded.value = false
        } else {
            pickUpExpanded.value = true
            if (dropOffExpanded.value == true) {
                dropOffExpanded.value = false
            }
        }
    }

    fun toggleDropOffExpanded() {
        if (dropOffExpanded.value == true) {
            dropOffExpanded.value = false
        } else {
            dropOffExpanded.value = true
            if (pickUpExpanded.value == true) {
                pickUpExpanded.value = false
            }
        }
    }

    /**
     * Any manual toggle also cancels a pending automatic collapse.
     */
    fun toggleTotalOnboardDrawer() {
        totalOnboardDrawerState.value?.let {
            if (it.isExpanded) {
                collapseTotalOnboardDrawer(false)
            } else {
                expandTotalOnboardDrawer(false)
            }
            cancelDrawerAutoCollapse()
        }
    }

    fun dismiss() {
        closeRiderCounter(RiderCounterClosedTrigger.DISMISSED)
    }

    /**
     * Counts are submitted only while the shift is ON or DELAYED; otherwise the screen closes and
     * onScreenClosed drops the pending changes. Without an arrived stop the drawer opens on its
     * own to show the new total.
     */
    fun onDoneTapped() {
        if (shiftStatus == ShiftStatus.ON || shiftStatus == ShiftStatus.DELAYED) {
            submitRiderCounts()
            if (stopId == null) {
                expandTotalOnboardDrawer(true)
            }
        }

        closeRiderCounter(RiderCounterClosedTrigger.DONE_TAPPED)
    }

    fun onScreenClosed() {
        // A close by Done is not logged here, since submitRiderCounts already logs it; other
        // closes log the baseline counts without pending changes.
        if (closedTrigger != RiderCounterClosedTrigger.DONE_TAPPED) {
            logEvent(RiderCounterScreenClosed(stopId, computeRiderCount(RiderCountUiType.REGULAR), computeRiderCount(RiderCountUiType.WAV), closedTrigger
                    ?: RiderCounterClosedTrigger.DISMISSED))
        }

        // Clears the timer, trigger and display flag and drops any unsubmitted changes, so the
        // next display starts from zero diffs.
        cancelAutoCloseTimer()
        closedTrigger = null
        isDisplayed = false
        resetCountsDiff()
    }

    /**
     * Does not start the auto-close timer, which is left to resumeAutoClose; the open section
     * follows the current total.
     */
    fun onScreenDisplayed() {
        isDisplayed = true
        updateExpandedStates()
        logEvent(RiderCounterScreenDisplay(stopId))
    }

    /**
     * One-shot event that the UI consumes to collapse the drawer.
     */
    fun requestDrawerCollapse() {
        drawerCollapseEvent.call()
    }

    /**
     * Read-only views of the lists and derived values above for the UI to observe.
     */
    val droppedOffCountsLiveData: LiveData<List<RiderCountUiDiffData>> get() = droppedOffCounts
    val pickedUpCountsLiveData: LiveData<List<RiderCountUiDiffData>> get() = pickedUpCounts
    val dropOffTotalTextLiveData: LiveData<String> get() = dropOffTotalText
    val pickUpTotalTextLiveData: LiveData<String> get() = pickUpTotalText
    val totalOnboardDrawerStateLiveData: MediatorLiveData<TotalOnBoardUiData> get() = totalOnboardDrawerState
    val totalRiderCountWithDiffLiveData: MediatorLiveData<Int> get() = totalRiderCountWithDiff
}
