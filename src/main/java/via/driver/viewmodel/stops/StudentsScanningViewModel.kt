/*
 * Matches a driver's QR scans and typed rider IDs against stop tasks, and turns each input into
 * either a matched-task action or an unexpected-rider flow. Results reach the UI through LiveData
 * and single-shot events. Input enters through onQrScanned or onManualIdEntered and is matched
 * against the current stop's tasks, then against tasks at other stops. handleScanResult then sends
 * it to addMatchedTask or handleUnexpectedFlow. Callers must feed state first: setOnShift gates
 * all handling, setStopData or setStoplessTasks fill the current tasks, and onStopsUpdated builds
 * the other-stop candidates. Dialog flags set through setDialogVisibility decide whether
 * unexpected rides are queued, and they drive an auto-close timer coroutine.
 */
package via.driver.viewmodel.stops

import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.audio.SoundAction
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.network.response.config.features.KeyboardInputType
import via.driver.v2.analytics.events.AutoCloseDialogTimerEnded
import via.driver.v2.analytics.events.AutoCloseDialogTimerStarted
import via.driver.v2.analytics.events.EnterIdManuallyDialogDisplayed
import via.driver.v2.analytics.events.ManualIdTypingActionCancelled
import via.driver.v2.analytics.events.ManualIdTypingActionConfirmTapped
import via.driver.v2.analytics.events.ManualIdTypingButtonTapped
import via.driver.v2.analytics.events.PickupDropoffBannerDisplayed
import via.driver.v2.analytics.events.ScanQrSucceeded
import via.driver.v2.analytics.events.TaskAdded
import via.driver.v2.analytics.events.UnrecognizedRiderBannerDisplayed
import via.driver.v2.analytics.events.VerifyManualIdDialogCancelled
import via.driver.v2.analytics.events.VerifyManualIdDialogConfirmed
import via.driver.v2.analytics.events.VerifyManualIdDialogDisplayed
import via.driver.v2.analytics.logEvent
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.plan.RideTaskActionType
import via.driver.v2.stoplessTasks.StoplessTaskItem
import via.driver.viewmodel.TaskUiExtensionsKt.toRiderTaskUiData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import timber.log.Timber

class StudentsScanningViewModel : ViewModel() {

    /**
     * Job of the running auto-close coroutine, or null when none runs. cancelAutoCloseTimer relies
     * on the null to skip its end-of-timer analytics event.
     */
    private var autoCloseDialogTimer: Job? = null

    /**
     * Read once when the view model is built. The city config gives a value in seconds, so a
     * configured 10 becomes 10000 milliseconds here.
     */
    private val AUTO_CLOSE_DELAY_MILLIS: Long =
        TimeUnit.SECONDS.toMillis(
            ViaDriverApp.getConfigManager().cityConfig.features.ride
                .stoplessTasks.autoCloseOpenDialogIfTaskWaitingAfterNoActionInSeconds.toLong(),
        )

    private val videoPlusPhoneScanningEnabled = MutableLiveData<Boolean>()

    /**
     * Unexpected rides waiting while a blocking dialog is open, keyed by identifier. A repeat of
     * the same identifier replaces its value but keeps its original insertion slot.
     * publishUnexpectedTasks reads the last value, and addUnexpectedRide empties the whole map.
     */
    private val pendingUnexpectedTasks = LinkedHashMap<String, UnexpectedRideTaskData>()
    /**
     * Maps a task id or unexpected identifier to true for pickup and false for dropoff.
     * isAlreadyHandled compares a new scan against this entry, so a repeat scan in the same
     * direction is dropped but one in the opposite direction passes. removeTask deletes entries.
     */
    private val pickupByIdentifier = LinkedHashMap<String, Boolean>()

    /**
     * Current stop's tasks, searched first by findTaskById. Null until setStopData or
     * setStoplessTasks runs; afterwards at least an empty list.
     */
    private var stopTasks: List<RiderTaskUiData>? = null
    /**
     * Tasks at every stop whose id differs from currentStopId, rebuilt on each onStopsUpdated. It
     * therefore depends on setStopData having run before the update.
     */
    private var riderCandidates: List<RiderTaskData>? = null
    private var currentStopId: String? = null

    private var onShift = false
    /**
     * Last pickup/dropoff choice with its timestamp. While isWithinTimeout holds and the toggle
     * allows it, routeUnexpectedRide reuses this direction instead of asking the driver.
     */
    private var pickupState: LastTaskInfo? = null
    private var dropOffAllDialogVisible = false
    private var studentIdDialogVisible = false
    private var leaveStationDialogVisible = false
    /**
     * Saved by setStopPointDetails and re-emitted through stopPointStateEvents when the manual ID
     * dialog is hidden.
     */
    private var stopPointState: LastScreenDetails? = null

    val confirmEvents = SingleLiveEvent<Void>()

    private val _manualEntryVisible = MutableLiveData<Boolean>()
    val manualEntryVisible: LiveData<Boolean>
        get() = _manualEntryVisible

    val stopPointStateEvents = SingleLiveEvent<LastScreenDetails>()

    private val _manualIdDialogVisible = MutableLiveData<Boolean>()
    val manualIdDialogVisible: LiveData<Boolean>
        get() = _manualIdDialogVisible

    val clearAllEvents = SingleLiveEvent<Void>()

    val taskMatchedEvents = SingleLiveEvent<StopPointViewModel.SuccessfulScanData>()

    val unrecognizedRiderEvents = SingleLiveEvent<Void>()

    val taskActionEvents = SingleLiveEvent<List<StopAction>>()

    private val _confirmDialogVisible = MutableLiveData<Boolean>()
    val confirmDialogVisible: LiveData<Boolean>
        get() = _confirmDialogVisible

    val unexpectedRidersEvents = SingleLiveEvent<List<UnexpectedRideTaskData>>()

    /**
     * Unexpected ride waiting for the driver to choose pickup or dropoff. A non-null value counts
     * as an open dialog in isAnyDialogOpen and blocks a second one in routeUnexpectedRide.
     */
    private val _pendingUnexpectedRide = MutableLiveData<UnexpectedRideTaskData?>()
    val pendingUnexpectedRide: LiveData<UnexpectedRideTaskData?>
        get() = _pendingUnexpectedRide

    /**
     * Manually typed unexpected ride awaiting verification. It is cleared by both
     * onVerifyCancelled and onVerifyConfirmed.
     */
    private val _unexpectedRiderConfirm = MutableLiveData<UnexpectedRideTaskData?>()
    val unexpectedRiderConfirm: LiveData<UnexpectedRideTaskData?>
        get() = _unexpectedRiderConfirm

    /**
     * Android InputType class for the manual ID keyboard. It is null when the config names neither
     * NUMBER nor TEXT.
     */
    private val _keyboardInputTypeLive = MutableLiveData<Int?>()
    val keyboardInputTypeLive: LiveData<Int?>
        get() = _keyboardInputTypeLive

    val searchInput = MutableLiveData<String>()

    val resetEvents = SingleLiveEvent<Void>()

    val closeDropOffAllEvents = SingleLiveEvent<Void>()

    val closeStudentIdEvents = SingleLiveEvent<Void>()

    val openScannerEvents = SingleLiveEvent<Void>()

    init {
        clearSearchInput()
        // The timer field is still null here, so this call returns at once and logs nothing.
        cancelAutoCloseTimer()

        val keyboardInputTypeConfig =
            ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.manualIdTyping.keyboardInputType
        // For example, NUMBER yields InputType.TYPE_CLASS_NUMBER; any other config value yields
        // null.
        val keyboardTypeValue: Int? =
            when (keyboardInputTypeConfig) {
                KeyboardInputType.NUMBER -> InputType.TYPE_CLASS_NUMBER
                KeyboardInputType.TEXT -> InputType.TYPE_CLASS_TEXT
                else -> null
            }
        _keyboardInputTypeLive.setValue(keyboardTypeValue)
    }

    fun setPickupState(taskInfo: LastTaskInfo) {
        pickupState = taskInfo
    }

    fun showConfirmDialog() {
        _confirmDialogVisible.setValue(true)
    }

    fun onOpenScannerTapped() {
        openScannerEvents.call()
    }

    fun clearStopPointState() {
        stopPointState = null
    }

    /**
     * These visibility setters all go through setDialogVisibility. Showing a dialog may start the
     * auto-close timer, and hiding one cancels it and offers the newest queued unexpected ride.
     */
    fun setDropOffAllVisible(isVisible: Boolean) {
        setDialogVisibility(
            AnalyticsStopAction.DROP_OFF_ALL,
            isVisible,
        )
    }

    fun setStopPointDetails(
        isStopPointDetailsOpen: Boolean,
        isUpcomingStopsOpen: Boolean,
        stopPointId: String?,
    ) {
        stopPointState =
            LastScreenDetails(
                isStopPointDetailsOpen,
                isUpcomingStopsOpen,
                stopPointId,
            )
    }

    fun setLeaveStationVisible(isVisible: Boolean) {
        setDialogVisibility(
            AnalyticsStopAction.LEAVE_STATION,
            isVisible,
        )
    }

    /**
     * The displayed event is logged only on show. Hiding still updates the flag and triggers the
     * timer and queue handling.
     */
    fun showStudentIdEntry(isVisible: Boolean) {
        if (isVisible) {
            logEvent(
                EnterIdManuallyDialogDisplayed,
            )
        }

        setDialogVisibility(
            AnalyticsStopAction.STUDENT_ID,
            isVisible,
        )
    }

    /**
     * A null stop clears currentStopId and leaves an empty task list. The next onStopsUpdated then
     * keeps tasks from every stop as candidates.
     */
    fun setStopData(stopUiData: StopPointUiData?) {
        currentStopId = stopUiData?.id
        stopTasks =
            stopUiData?.riderTasks ?: emptyList()
    }

    /**
     * Clears the typed text before matching. Matching uses riderExternalId, and the student ID
     * dialog is closed whether or not a match is found.
     */
    fun onManualIdEntered(id: String) {
        clearSearchInput()

        val type = IdentifierType.MANUAL_INPUT
        val match = findMatch(
            input = id,
            identifierType = type,
        )
        // currentStopId wins when set; the matched task's own stop is used only without a current
        // stop.
        val stopId =
            resolveStopId(
                match?.taskData,
            )

        closeStudentIdDialog()
        handleScanResult(
            taskMatchedToScannedText = match,
            identifier = id,
            identifierType = type,
            stopId = stopId,
            isInternalScanning = false,
        )
    }

    fun hideManualEntry() {
        _manualEntryVisible.setValue(false)
    }

    fun hideManualIdDialog() {
        _manualIdDialogVisible.setValue(false)
        // postValue delivers the saved state on a later main-thread pass, not synchronously as the
        // setValue above does.
        stopPointState?.let { stopPointStateEvents.postValue(it) }
    }

    fun showManualIdDialog() {
        _manualIdDialogVisible.setValue(true)
    }

    fun cancelManualEntry() {
        closeStudentIdDialog()
        clearSearchInput()
        logEvent(
            ManualIdTypingActionCancelled,
        )
    }

    fun restartAutoClose() {
        // Does nothing unless a timer coroutine is active. When one is, the restart gives a fresh
        // full delay from now.
        restartAutoCloseTimerIfActive()
    }

    fun hideConfirmDialog() {
        _confirmDialogVisible.setValue(false)
    }

    fun onQrScanned(
        qrScanned: String,
        playSound: Boolean = false,
        isInternalScanning: Boolean = false,
    ) {
        // The sound plays in its own coroutine, so matching and handling below proceed without
        // waiting for it.
        if (playSound) {
            playScanSound()
        }

        // Scans match against qrCode, not riderExternalId.
        val type = IdentifierType.SCAN_CODE
        val match =
            findMatch(
                input = qrScanned,
                identifierType = type,
            )
        val stopId =
            resolveStopId(
                match?.taskData,
            )

        handleScanResult(
            taskMatchedToScannedText = match,
            identifier = qrScanned,
            identifierType = type,
            stopId = stopId,
            isInternalScanning = isInternalScanning,
        )
    }

    fun setOnShift(isOnShift: Boolean) {
        onShift = isOnShift
    }

    fun clearPickupStatePublic() {
        pickupState = null
    }

    fun removeTask(
        id: String,
        isUnexpected: Boolean,
    ) {
        // Dropping the entry lets the same identifier be scanned again in the same direction.
        pickupByIdentifier.remove(id)

        // For unexpected rides, pickupState is also cleared, so the next unexpected ride is not
        // auto-routed with the remembered direction.
        if (isUnexpected) {
            clearPickupStatePublic()
        }
    }

    fun undoTasks(undoTasks: List<StopAction.UndoAction>) {
        // Undo entries are treated as expected tasks, so pickupState survives an undo.
        undoTasks.forEach {
            removeTask(
                id = it.taskId,
                isUnexpected = false,
            )
        }
    }

    /**
     * Non-task items are dropped. Every taskData comes first, then every dropoffData. For example,
     * items A(a1, d1) and B(b1, null) give [a1, b1, d1]. A null list gives an empty list.
     */
    fun setStoplessTasks(stoplessTasksDataItems: List<StoplessTaskItem?>?) {
        val riderTasks =
            stoplessTasksDataItems
                ?.filterIsInstance<StoplessTaskItem.TaskDataItem>()

        stopTasks =
            riderTasks?.mapNotNull { it.taskData }.orEmpty() +
            riderTasks?.mapNotNull { it.dropoffData }.orEmpty()
    }

    fun onStopsUpdated(stops: List<StopPointData>) {
        val firstStop = stops.getOrNull(0)
        // True only when the first stop exists, is in arrival state and has rider tasks; an empty
        // stop list gives false.
        val isFirstStopArrived =
            firstStop
                ?.isArrivalState == true &&
            firstStop.riderTasks.isNotEmpty()

        // Also needs phone scanning enabled in the city config.
        videoPlusPhoneScanningEnabled.setValue(
            isFirstStopArrived &&
                ViaDriverApp.getConfigManager().cityConfig.features.ride
                    .performingTasks.qrScanning.phoneScanningEnabled,
        )

        updateRiderCandidates(stops)
    }

    fun onManualIdTypingTapped(stopId: String?) {
        logEvent(
            ManualIdTypingButtonTapped(stopId = stopId),
        )
    }

    /**
     * Drops queued unexpected rides and any pending type choice before firing both events.
     */
    fun resetState() {
        pendingUnexpectedTasks.clear()
        clearPendingTask()
        resetEvents.call()
        clearAllEvents.call()
    }

    fun onDropOff(data: UnexpectedRideTaskData) {
        beginRideTask(
            taskType = RideTaskActionType.DROPOFF,
            data = data,
        )
    }

    fun onPickup(data: UnexpectedRideTaskData) {
        beginRideTask(
            taskType = RideTaskActionType.PICKUP,
            data = data,
        )
    }

    fun onVerifyCancelled() {
        logEvent(
            VerifyManualIdDialogCancelled,
        )
        // Cancelling still fires confirmEvents before the verification data is cleared.
        notifyConfirm()
        clearUnexpectedConfirm()
    }

    fun onVerifyConfirmed(data: UnexpectedRideTaskData) {
        logEvent(
            VerifyManualIdDialogConfirmed,
        )
        // Clearing first means hasUnexpectedRiderConfirm no longer counts as an open dialog while
        // the ride is routed.
        clearUnexpectedConfirm()
        routeUnexpectedRide(data = data)
        // True here means routeUnexpectedRide took the auto-route branch with the remembered
        // direction.
        if (isPickupInProgress()) {
            notifyConfirm()
        }
    }

    /**
     * Runs after the driver picks a type. It records that direction with the current time, so
     * later unexpected rides within the timeout can follow it, then adds the ride and fires a
     * reset.
     */
    private fun beginRideTask(
        taskType: RideTaskActionType,
        data: UnexpectedRideTaskData,
    ) {
        clearPendingTask()
        pickupState = LastTaskInfo(taskType == RideTaskActionType.PICKUP, System.currentTimeMillis())
        addUnexpectedRide(
            data = data,
            actionType = taskType,
        )
        resetEvents.call()
    }

    private fun restartAutoCloseTimerIfActive() {
        if (autoCloseDialogTimer?.isActive == true) {
            cancelAutoCloseTimer()
            startAutoCloseTimer()
        }
    }

    private fun updateRiderCandidates(stops: List<StopPointData>) {
        // For example, stops S1 (current), S2 and S3 give the tasks of S2 then S3, in order.
        riderCandidates =
            stops
                .filterNot { it.id == currentStopId }
                .flatMap { it.riderTasks }
    }

    private fun reportScanEvent(
        isScanEvent: Boolean,
        typedId: String,
        stopId: String?,
        isUnexpected: Boolean,
        isInternalScanning: Boolean,
        riderInCurrentStopPoint: Boolean,
    ) {
        // Scans log only ScanQrSucceeded; typedId, stopId and isUnexpected are reported only for
        // manual entries.
        if (isScanEvent) {
            logEvent(
                ScanQrSucceeded(isInternalScanning, riderInCurrentStopPoint),
            )
            return
        }

        logEvent(
            ManualIdTypingActionConfirmTapped(
                typedId = typedId,
                stopId = stopId,
                isUnexpected = isUnexpected,
            ),
        )
    }

    private fun addUnexpectedRide(
        data: UnexpectedRideTaskData,
        actionType: RideTaskActionType,
    ) {
        val isPickupAction = actionType == RideTaskActionType.PICKUP

        // Only scan codes are checked, so a manual entry of the same identifier always passes.
        if (isAlreadyHandled(
                id = data.identifier,
                isPickup = isPickupAction,
                identifierType = data.identifierType,
            )) {
            notifyNoMatch()
            return
        }

        // resolveStopId(null) yields only currentStopId, since there is no task to fall back on.
        reportScanEvent(
            isScanEvent = data.identifierType == IdentifierType.SCAN_CODE,
            typedId = data.identifier,
            stopId = resolveStopId(null),
            isUnexpected = true,
            isInternalScanning = data.isInternalScanning,
            riderInCurrentStopPoint = false,
        )

        // The posted list holds this ride plus any rides queued earlier, all copied with this one
        // action type. The queue is then emptied.
        pendingUnexpectedTasks[data.identifier] = data
        val updatedList = pendingUnexpectedTasks.values.map { it.copy(actionType = actionType) }
        unexpectedRidersEvents.postValue(updatedList)

        pendingUnexpectedTasks.clear()
        // Recorded after posting, so a later same-direction scan of this identifier is dropped.
        pickupByIdentifier[data.identifier] = isPickupAction
    }

    private fun findRiderMatch(
        input: String,
        identifierType: IdentifierType,
    ): ScannedTaskData? {
        // With no candidates built yet, nothing outside the current stop can match.
        val candidates = riderCandidates ?: return null
        return candidates
            .firstOrNull { candidate ->
                when (identifierType) {
                    IdentifierType.SCAN_CODE -> candidate.qrCode == input
                    IdentifierType.MANUAL_INPUT -> candidate.riderExternalId == input
                    else -> false
                }
            }?.let { matchedCandidate ->
                ScannedTaskData(
                    false,
                    toRiderTaskUiData(
                        matchedCandidate, false, false, false, false, false, false, false,
                        "", "", null, null, null, false, "",
                    ),
                )
            }
    }

    /**
     * Current stop tasks take priority. If a code appears both there and at another stop, the
     * current stop's task is returned.
     */
    private fun findMatch(
        input: String,
        identifierType: IdentifierType,
    ): ScannedTaskData? = findTaskById(input, identifierType) ?: findRiderMatch(input, identifierType)

    private fun showVerifyManualIdDialog(data: UnexpectedRideTaskData) {
        logEvent(VerifyManualIdDialogDisplayed)
        _unexpectedRiderConfirm.setValue(data)
    }

    /**
     * For example, a current stop "s1" and task stop "s2" give "s1"; no current stop gives "s2";
     * both missing gives null.
     */
    private fun resolveStopId(task: RiderTaskUiData?): String? = currentStopId ?: task?.stopId

    /**
     * Any earlier timer is cancelled first. The coroutine logs its start, then loops only while
     * the student ID or drop-off-all flag is set; with neither set, it ends right after logging.
     * After a delay it closes a dialog and cancels this same job. The next delay then throws
     * cancellation, ending the loop.
     */
    private fun startAutoCloseTimer() {
        cancelAutoCloseTimer()
        autoCloseDialogTimer =
            viewModelScope.launch {
                logEvent(
                    AutoCloseDialogTimerStarted(
                        numberOfTasksWaiting = pendingUnexpectedTasks.size,
                        blockingDialogType = currentDialogId(),
                    ),
                )

                // Close the open dialog each time the idle delay passes while it is still shown
                while (studentIdDialogVisible || dropOffAllDialogVisible) {
                    delay(AUTO_CLOSE_DELAY_MILLIS)
                    onAutoCloseTimeout()
                    cancelAutoCloseTimer()
                }
            }
    }

    private fun handleUnexpectedRide(
        showUnexpectedRideConfirmationDialog: Boolean,
        data: UnexpectedRideTaskData,
    ) {
        // Verification is offered only for typed input when config asks for it; scans always go
        // straight to routing.
        if (showUnexpectedRideConfirmationDialog && data.identifierType == IdentifierType.MANUAL_INPUT) {
            showVerifyManualIdDialog(data)
        } else {
            routeUnexpectedRide(data)
        }
    }

    private fun resumeAutoCloseTimer() {
        // Showing a dialog with nothing queued leaves the timer off.
        if (pendingUnexpectedTasks.isNotEmpty()) {
            startAutoCloseTimer()
        }
    }

    /**
     * The leave-station dialog counts as blocking here, though it never starts the timer.
     */
    private fun isAnyDialogOpen(): Boolean =
        hasPendingUnexpectedRide() ||
            hasUnexpectedRiderConfirm() ||
            dropOffAllDialogVisible ||
            studentIdDialogVisible ||
            leaveStationDialogVisible

    private fun cancelAutoCloseTimer() {
        // Returning early on null makes repeated calls harmless. The end event is logged only when
        // a job existed.
        val timer = autoCloseDialogTimer ?: return
        timer.cancel()
        autoCloseDialogTimer = null
        logEvent(
            AutoCloseDialogTimerEnded(
                numberOfTasksWaiting = pendingUnexpectedTasks.size,
                blockingDialogTypes = currentDialogId(),
            ),
        )
    }

    private fun hasPendingUnexpectedRide(): Boolean = _pendingUnexpectedRide.value != null

    private fun handleScanResult(
        taskMatchedToScannedText: ScannedTaskData?,
        identifier: String,
        identifierType: IdentifierType,
        stopId: String?,
        isInternalScanning: Boolean,
    ) {
        // Off shift, scans and manual entries are ignored with no UI event at all.
        if (!onShift) {
            Timber.i("Scan while not on shift")
            return
        }

        if (taskMatchedToScannedText != null) {
            addMatchedTask(
                scannedTaskData = taskMatchedToScannedText,
                identifierType = identifierType,
                identifier = identifier,
                isInternalScanning = isInternalScanning,
            )
        } else {
            handleUnexpectedFlow(
                stopId = stopId,
                identifier = identifier,
                identifierType = identifierType,
                isInternalScanning = isInternalScanning,
            )
        }
    }

    /**
     * Both the recent pickup choice and the city toggle are required.
     */
    private fun isPickupInProgress(): Boolean =
        pickupState?.isWithinTimeout() == true &&
            CityFeatureToggles.shouldReduceUnexpectedRiderDialog()

    private fun hasUnexpectedRiderConfirm(): Boolean = _unexpectedRiderConfirm.value != null

    private fun isAlreadyHandled(
        id: String,
        isPickup: Boolean,
        identifierType: IdentifierType,
    ): Boolean =
        when (identifierType) {
            IdentifierType.SCAN_CODE -> pickupByIdentifier[id] == isPickup
            else -> false
        }

    private fun showManualEntryIfNeeded() {
        // The manual entry panel stays hidden while any dialog counts as open.
        if (!isAnyDialogOpen()) {
            _manualEntryVisible.setValue(true)
        }
    }

    private fun notifyNoMatch() {
        clearAllEvents.call()
    }

    private fun addMatchedTask(
        scannedTaskData: ScannedTaskData,
        identifierType: IdentifierType,
        identifier: String,
        isInternalScanning: Boolean,
    ) {
        val taskData = scannedTaskData.taskData

        // A task already being completed (processing or pending undo) stops here with a clear event.
        if (taskData.isCompleted) {
            notifyNoMatch()
            return
        }

        // Keyed by taskId while the check depends on the input type, so manual matches are never
        // treated as duplicates.
        if (isAlreadyHandled(
                id = taskData.taskId,
                isPickup = taskData.isPickup(),
                identifierType = identifierType,
            )) {
            notifyNoMatch()
            return
        }

        // Analytics and UI events run only after both checks pass. The direction is recorded last,
        // so a rejected scan leaves pickupByIdentifier untouched.
        reportScanEvent(
            isScanEvent = identifierType == IdentifierType.SCAN_CODE,
            typedId = identifier,
            stopId = resolveStopId(taskData),
            isUnexpected = false,
            isInternalScanning = isInternalScanning,
            riderInCurrentStopPoint = scannedTaskData.isInCurrentStop,
        )
        logEvent(
            TaskAdded(
                taskData.taskId,
                taskData.riderExternalId,
                taskData.rideId,
                taskData.isPickup(),
                identifierType.analyticsName,
            ),
        )

        showManualEntryIfNeeded()
        // The task action starts with no payment method chosen.
        emitTaskAction(RiderTaskActionData(taskData, identifierType, null, null))

        taskMatchedEvents.setValue(
            StopPointViewModel.SuccessfulScanData(
                isPickup = taskData.isPickup(),
                riderName = taskData.title,
                taskId = taskData.taskId,
                stopId = taskData.stopId,
                isInCurrentStop = scannedTaskData.isInCurrentStop,
            ),
        )

        logEvent(
            PickupDropoffBannerDisplayed(isUnexpectedRider = false),
        )

        pickupByIdentifier[taskData.taskId] = taskData.isPickup()
    }

    private fun queueUnexpectedRide(unexpectedRideTaskData: UnexpectedRideTaskData) {
        // Always queued. The timer starts only while the student ID or drop-off-all dialog is
        // shown, so other blocking dialogs hold the ride until a dialog is hidden.
        pendingUnexpectedTasks[unexpectedRideTaskData.identifier] = unexpectedRideTaskData

        if (!dropOffAllDialogVisible && !studentIdDialogVisible) return

        startAutoCloseTimer()
    }

    private fun playScanSound() {
        viewModelScope.launch {
            ViaDriverApp.getAudioManager()
                .playSound(SoundAction.SoundActionType.SUCCESSFUL_SCAN)
        }
    }

    /**
     * The first task whose code or external ID matches wins, and is flagged as in the current
     * stop.
     */
    private fun findTaskById(
        input: String,
        identifierType: IdentifierType,
    ): ScannedTaskData? =
        stopTasks
            ?.firstOrNull {
                when (identifierType) {
                    IdentifierType.SCAN_CODE -> it.qrCode == input
                    IdentifierType.MANUAL_INPUT -> it.riderExternalId == input
                    else -> false
                }
            }?.let { ScannedTaskData(true, it) }

    /**
     * Checked in priority order, so only one dialog is reported; the leave-station dialog is never
     * named.
     */
    private fun currentDialogId(): String? =
        when {
            studentIdDialogVisible ->
                AnalyticsStopAction.STUDENT_ID.analyticsName
            dropOffAllDialogVisible ->
                AnalyticsStopAction.DROP_OFF_ALL.analyticsName
            hasPendingUnexpectedRide() ->
                AnalyticsStopAction.CHOOSE_TASK_TYPE.analyticsName
            hasUnexpectedRiderConfirm() ->
                AnalyticsStopAction.UNEXPECTED_RIDER_CONFIRMATION.analyticsName
            else -> null
        }

    private fun routeUnexpectedRide(data: UnexpectedRideTaskData) {
        when {
            // Auto-routes with the remembered pickup or dropoff direction, skipping the choice
            // dialog.
            isPickupInProgress() -> {
                val actionType =
                    when (pickupState?.isPickup) {
                        true -> RideTaskActionType.PICKUP
                        false -> RideTaskActionType.DROPOFF
                        else -> RideTaskActionType.UNKNOWN
                    }
                addUnexpectedRide(data = data, actionType = actionType)
            }
            // Only one type choice is shown at a time. While one is pending, a new ride is added
            // directly with UNKNOWN type.
            CityFeatureToggles.shouldShowUnexpectedRideDialog() &&
                !hasPendingUnexpectedRide() ->
                _pendingUnexpectedRide.setValue(data)
            else -> addUnexpectedRide(data = data, actionType = RideTaskActionType.UNKNOWN)
        }
    }

    private fun emitTaskAction(taskActionData: RiderTaskActionData) {
        // A null taskData emits nothing.
        taskActionData.taskData?.let { taskData ->
            taskActionEvents.setValue(
                listOf(
                    StopAction.PickupDropOffActionStart(
                        taskData.taskId,
                        taskActionData.identifierType,
                        taskActionData.chosenPaymentMethodId,
                    ),
                ),
            )
        }
    }

    private fun clearPendingTask() {
        _pendingUnexpectedRide.setValue(null)
    }

    private fun clearSearchInput() {
        searchInput.setValue("")
    }

    private fun closeDropOffAll() {
        closeDropOffAllEvents.call()
    }

    private fun closeStudentIdDialog() {
        // Also empties the search text, so a reopened dialog starts blank.
        closeStudentIdEvents.call()
        clearSearchInput()
    }

    private fun clearUnexpectedConfirm() {
        _unexpectedRiderConfirm.setValue(null)
    }

    private fun handleUnexpectedFlow(
        stopId: String?,
        identifier: String,
        identifierType: IdentifierType,
        isInternalScanning: Boolean,
    ) {
        Timber.i("Unexpected flow triggered for $identifier")

        // This config section holds both the enabled switch and the confirmation-dialog switch.
        val shouldShowDialog =
            ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.unexpectedRiders

        // With unexpected riders disabled, any unmatched input only shows the unrecognized banner,
        // after closing the student ID dialog.
        if (!shouldShowDialog.enabled) {
            closeStudentIdDialog()
            logEvent(UnrecognizedRiderBannerDisplayed)
            unrecognizedRiderEvents.call()
            return
        }

        val unexpectedRideTaskData =
            UnexpectedRideTaskData(
                identifier = identifier,
                identifierType = identifierType,
                stopId = stopId,
                isInternalScanning = isInternalScanning,
            )

        // While any dialog is open, the ride is queued instead of shown.
        if (isAnyDialogOpen()) {
            queueUnexpectedRide(unexpectedRideTaskData)
        } else {
            handleUnexpectedRide(
                showUnexpectedRideConfirmationDialog = shouldShowDialog.showUnexpectedRideConfirmationDialog,
                data = unexpectedRideTaskData,
            )
        }
    }

    private fun notifyConfirm() {
        confirmEvents.call()
    }

    private fun publishUnexpectedTasks() {
        // Only the newest queued ride is offered as the pending choice; older entries stay queued
        // until addUnexpectedRide empties the map.
        if (pendingUnexpectedTasks.isEmpty()) return
        _pendingUnexpectedRide.setValue(
            pendingUnexpectedTasks.values.last(),
        )
    }

    private fun setDialogVisibility(
        dialogType: AnalyticsStopAction,
        isVisible: Boolean,
    ) {
        // Other dialog types change no flag but still trigger the timer and queue handling below.
        when (dialogType) {
            AnalyticsStopAction.DROP_OFF_ALL -> dropOffAllDialogVisible = isVisible
            AnalyticsStopAction.STUDENT_ID -> studentIdDialogVisible = isVisible
            AnalyticsStopAction.LEAVE_STATION -> leaveStationDialogVisible = isVisible
            else -> Unit
        }

        when {
            // Showing resumes the timer only when rides are queued. Hiding stops the timer and
            // offers the newest queued ride.
            isVisible -> resumeAutoCloseTimer()
            !isVisible -> {
                cancelAutoCloseTimer()
                publishUnexpectedTasks()
            }
        }
    }

    private fun onAutoCloseTimeout() {
        // The student ID dialog is closed first when both are shown. The flags themselves change
        // only through the visibility setters.
        when {
            studentIdDialogVisible -> closeStudentIdDialog()
            dropOffAllDialogVisible -> closeDropOffAll()
        }
    }
}
