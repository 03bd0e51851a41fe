/*
 * Runs the driver's shift lifecycle for the UI. It fetches available shifts from ShiftApi and
 * picks a plate and a line for the driver, from a locked plate, a saved selection, the last used
 * plate or the only option. It can ask the driver to verify the plate, and then starts or ends the
 * shift. Results arrive through ViaCallback and are pushed into LiveData; shiftState is the
 * central state, and both pending MediatorLiveData indicators follow it through
 * onShiftStateChanged. currentShift is the shift being assembled: the selection methods fill its
 * plate and id before checkPlateVerification leads to startShift, which does nothing unless
 * canStartShift holds. After a successful start or end request, a 60-second coroutine timer
 * re-applies the latest status if the state is still waiting for a plan, and handleStartShiftError
 * classifies failures and decides which selection is kept for a retry.
 */
package via.driver.v2.shift

import via.driver.model.error.ErrorType
import android.app.Application
import android.location.Location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.util.concurrent.TimeUnit

import timber.log.Timber
import via.driver.analytics.event.EndShiftPopUpDisplay
import via.driver.analytics.event.ShiftStarted
import via.driver.general.ViaAppContext
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.shift.ShiftManager.ShiftVersion
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.events.AutoStartShiftMode
import via.driver.v2.analytics.events.EndShiftButtonTapped
import via.driver.v2.analytics.events.FailedEndShift
import via.driver.v2.analytics.events.FailedStartShift
import via.driver.v2.analytics.events.FailedStartShiftLine
import via.driver.v2.analytics.events.FailedStartShiftPlate
import via.driver.v2.analytics.events.GetAvailableShiftsEmpty
import via.driver.v2.analytics.events.GetAvailableShiftsError
import via.driver.v2.analytics.events.GetAvailableShiftsNoPlates
import via.driver.v2.analytics.events.LinePreChosen
import via.driver.v2.analytics.events.LinePreChosenReason
import via.driver.v2.analytics.events.PlatePreChosen
import via.driver.v2.analytics.events.PlatePreChosenReason
import via.driver.v2.analytics.events.ShiftEnded
import via.driver.v2.analytics.events.SuccessfulStartShift
import via.driver.v2.analytics.events.VerifyLicensePlateNumberDialogConfirmTapped
import via.driver.v2.analytics.events.VerifyLicensePlateNumberDialogDisplayed
import via.driver.v2.analytics.events.VerifyLicensePlateNumberDialogIncorrectTapped
import via.driver.v2.analytics.events.WaitingForPlanAfterStartShift
import via.driver.v2.analytics.logEvent
import via.driver.viewmodel.getLastUsedLicensePlate
import via.driver.viewmodel.saveLastUsedLicensePlate
import via.driver.v2.model.navigation.toLocationHistory
import via.driver.v2.model.shift.AvailableShift
import via.driver.v2.model.shift.AvailableShiftData
import via.driver.v2.model.shift.BaseShiftData
import via.driver.v2.model.shift.FixedLineData
import via.driver.v2.model.shift.FixedLineShiftData
import via.driver.v2.model.shift.PreBookedShiftData
import via.driver.v2.model.shift.ShiftType
import via.driver.v2.network.feng.AvailableShiftResponse
import via.driver.v2.network.feng.FengResponse

class ShiftViewModel(
    application: Application,
    private val repository: ShiftApi
) : ResourceViewModel(application) {

    private val shiftUiDataMutable = MutableLiveData<ShiftStatusUiData>()
    /**
     * Each value passing through this mapping also posts false to forceResetEvent, so observing
     * new status data clears the force-reset flag. The map only runs while shiftUiDataLive has an
     * active observer.
     */
    val shiftUiDataLive: LiveData<ShiftStatusUiData> = Transformations.map(shiftUiDataMutable) {
        resetForceFlag(forceReset = false)
        it
    }

    val forceResetEvent = SingleLiveEvent<Boolean>()

    private val shiftState = MutableLiveData<ShiftState>()
    val shiftStateLive: LiveData<ShiftState> = shiftState

    private val loadingState = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean> = loadingState

    /**
     * Replaced whole by resetState; availableShiftsData is filled by storeAvailableShifts and
     * shiftStatus by setShiftUiData.
     */
    var shiftData = ShiftData()
        private set

    /**
     * Set from the latest accepted status in setShiftUiData; setShiftUiDataPublic leaves it
     * unchanged.
     */
    var isFlexShift = false
        private set

    /**
     * Remembered after a failed start so the next selection can preselect it. It holds either a
     * plate or a shift id, is set by updateSavedSelection, and is cleared when consumed or when
     * the driver declines a retry.
     */
    private var savedSelection: LastStartShiftData? = null

    /**
     * The shift being assembled for startShift. When it is taken from the available shifts map it
     * is the same object stored there, so setting its licensePlate changes that entry too.
     */
    private var currentShift = BaseShiftData()

    val currentShiftData: BaseShiftData
        get() = currentShift

    /**
     * Plate chosen through selectPlateNumber or taken from an active status; selectSavedLine
     * copies it onto the shift found by id.
     */
    private var selectedPlate: String? = null
    private val plateRequiredState = MutableLiveData<Boolean>()

    private val plateVisibleState = MutableLiveData<Boolean>()

    private val progressState = MutableLiveData<Boolean>()
    val progressLive: LiveData<Boolean> = progressState

    val lineEvent = SingleLiveEvent<Boolean>()

    private val selectedPlateMutable = MutableLiveData<String>()
    private val selectedLine = MutableLiveData<FixedLineData>()

    private val errorState = MutableLiveData<ErrorDialogUiData>()
    val retryEvent = SingleLiveEvent<Boolean>()

    val plateRequiredLive: LiveData<Boolean> = plateRequiredState
    val plateVisibleLive: LiveData<Boolean> = plateVisibleState
    val selectedLineLive: LiveData<FixedLineData> = selectedLine
    val selectedPlateLive: LiveData<String> = selectedPlateMutable

    val errorLive: LiveData<ErrorDialogUiData> = errorState

    /**
     * hasPlateLive is false for the empty string that resetState writes; sameLineLive is false
     * after resetState sets the line to null.
     */
    val hasPlateLive: LiveData<Boolean> = Transformations.map(selectedPlateMutable, PlateNotEmptyMapper)
    val sameLineLive: LiveData<Boolean> = Transformations.map(selectedLine, FixedLineIdNotEmptyMapper)

    private val dialogStateMutable = MutableLiveData<ShiftDialogEvent>()
    val dialogState: LiveData<ShiftDialogEvent> = dialogStateMutable

    /**
     * Driven by showLoading and hideLoading: true while a start or end request is in flight, false
     * once shiftState reaches ON or WAITING_FOR_PLAN_AFTER_END_SHIFT, or when an end request
     * fails.
     */
    private val pendingStartState = MediatorLiveData<Boolean>()
    val pendingStateLive: LiveData<Boolean> = pendingStartState

    /**
     * Driven by showPendingState and hidePendingState: true from the moment a start request is
     * sent and through the wait for a plan, false on ON, WAITING_FOR_PLAN_AFTER_END_SHIFT or a
     * failed start.
     */
    private val pendingEndState = MediatorLiveData<Boolean>()
    val pendingStartLive: LiveData<Boolean> = pendingEndState

    private val pendingTimeoutMillis: Long
        get() {
            // 60 seconds, which is 60000 ms, before the timer re-applies the last status.
            return TimeUnit.SECONDS.toMillis(60L)
        }

    val fixedLines: List<FixedLineData>
        get() = shiftData.availableShiftsData?.lines ?: emptyList()

    val availablePlates: List<String>
        get() {
            // Empty until available shifts are stored.
            val data = shiftData.availableShiftsData ?: return emptyList()
            // Prebooked shifts carry their own plates, so the list is built from each shift's
            // licensePlate with nulls skipped; other shift kinds use the server's plate list.
            return if (shiftData.isPrebooked)
                data.availableShifts.values.mapNotNull(BaseShiftData::licensePlate)
            else
                data.availablePlates
        }

    init {
        // both pending indicators follow every shift state change
        pendingStartState.addSource(shiftState, ::onShiftStateChanged)
        pendingEndState.addSource(shiftState, ::onShiftStateChanged)
    }

    /**
     * Unlike setShiftUiData, this applies the status without comparing it to the current value. If
     * available shifts are present, it then enters the automatic start flow.
     */
    fun setShiftUiDataPublic(shiftData: ShiftData) {
        val uiData = shiftData.shiftStatus
        shiftUiDataMutable.value = uiData
        handleShiftStatus(uiData)
        shiftData.availableShiftsData?.let { autoStartShift(it) }
    }

    fun resetAndFetch() {
        // Clears the selection first, so the fetched shifts run through the start flow from an
        // empty state; fetchAvailableShifts defaults to continuing that flow.
        resetState()
        fetchAvailableShifts()
    }

    fun onEndShiftButtonTapped() {
        logEvent(EndShiftButtonTapped)
    }


    /**
     * Only fixed-line shifts keep anything. A generic error (used for LineError) keeps the plate,
     * so only the line is chosen again. A network error (used for PlateError) keeps the shift id,
     * so the line is preselected. Example: a LineError on a fixed-line shift with plate P saves
     * (P, null).
     */
    private fun updateSavedSelection(errorType: ShiftErrorType) {
        savedSelection = null

        if (currentShift.shiftType == ShiftType.FIXED_LINE) {
            if (errorType == ShiftErrorType.ShiftErrorGeneric.INSTANCE) {
                savedSelection = LastStartShiftData(currentShift.licensePlate, null)
            } else if (errorType == ShiftErrorType.ShiftErrorNetwork.INSTANCE) {
                currentShift.shiftId?.let {
                    savedSelection = LastStartShiftData(null, it)
                }
            }
        }
    }

    /**
     * Order of choice: a locked plate found in the list while locking is enabled, then the plate
     * saved after a failed start, then selectPlateFromList. Example: if the locked plate is
     * missing from the list but the saved plate is present, the saved plate is picked.
     */
    private fun selectPlate() {
        val lockedPlate = ViaAppContext.getAppSettings().lockedPlateNumber
        val plates = availablePlates

        when {
            !lockedPlate.isNullOrEmpty() && isPlateLockingEnabled() -> {
                if (isLockedPlateInList(plates, lockedPlate)) {
                    logEvent(
                        PlatePreChosen(
                            plateNumber = lockedPlate,
                            reason = PlatePreChosenReason.LOCKED_PLATE.analyticsValue
                        )
                    )
                    selectPlateNumber(lockedPlate)
                } else {
                    if (isSavedPlateInList(plates)) {
                        selectLastUsedPlate()
                    } else {
                        selectPlateFromList(plates)
                    }
                }
            }

            isSavedPlateInList(plates) -> selectLastUsedPlate()
            else -> selectPlateFromList(plates)
        }
    }

    /**
     * With two or more fixed lines, a saved line that matches exactly one line is chosen
     * automatically; otherwise the line picker is shown. In every other case the flow goes
     * straight to plate verification, and a preselection is logged when exactly one line exists.
     */
    private fun handleLineSelection() = when {
        isMultiLineFixedLineShift() -> {
            if (hasSavedValidLine()) {
                logEvent(
                    LinePreChosen(
                        lineName = savedSelection?.shiftId,
                        reason = LinePreChosenReason.HAS_SAVED_AND_VALID_LINE.analyticsValue
                    )
                )
                selectSavedLine(savedSelection?.shiftId)
            } else {
                plateVisibleState.value = true
            }
        }

        else -> {
            shiftData.availableShiftsData?.lines?.run {
                if (this.size == 1) {
                    logEvent(
                        LinePreChosen(
                            lineName = savedSelection?.shiftId,
                            reason = LinePreChosenReason.HAS_ONLY_ONE_LINE.analyticsValue
                        )
                    )
                }
            }
            checkPlateVerification()
        }
    }

    private fun resetState() {
        // The empty string and null make hasPlateLive and sameLineLive emit false. savedSelection
        // is left as it is and is still read by the next selection.
        selectedPlateMutable.value = ""
        selectedLine.value = null
        currentShift = BaseShiftData()
        shiftData = ShiftData()
        selectedPlate = null
    }

    private fun setError(
        error: BaseError?,
        errorType: ShiftErrorType,
    ) {
        // Each call replaces the dialog data, so a later error overwrites an earlier one; a null
        // error gives a null title and message.
        errorState.value = ErrorDialogUiData(error?.title, error?.message, errorType, false)
    }

    fun setShiftUiData(
        shiftUiData: ShiftStatusUiData,
        shouldGetAvailableShifts: Boolean = false,
    ) {
        // Compared by equality, so an unchanged status is skipped unless the state is waiting for
        // a plan, when it is always processed.
        val hasNewUiData = shiftUiDataMutable.value != shiftUiData

        if (hasNewUiData || isWaitingForPlan) {
            shiftUiDataMutable.value = shiftUiData

            // Order matters: handleShiftStatus reads isWaitingForPlan before it overwrites
            // shiftState, and isFlexShift is set before trackShiftStatusChange logs it.
            handleShiftStatus(shiftUiData)
            shiftData.shiftStatus = shiftUiData

            isFlexShift = shiftUiData.shiftType == ShiftType.FLEX

            trackShiftStatusChange(shiftUiData.hasNewState, shiftUiData.shiftStatus)

            // An active shift records its plate. An inactive status with shouldGetAvailableShifts
            // fetches shifts without entering the start flow. Otherwise only the loading flag is
            // set.
            when {
                shiftUiData.isActive -> {
                    selectedPlate = shiftUiData.licensePlate
                    loadingState.value = true
                }

                shouldGetAvailableShifts -> fetchAvailableShifts(false)
                else -> {
                    loadingState.value = true
                }
            }

        }
    }

    /**
     * On success the state moves to WAITING_FOR_PLAN_AFTER_END_SHIFT unless it is already OFF, and
     * the pending timer starts. On failure the loading indicator is hidden and the error goes
     * through the same classification as start errors.
     */
    fun endShift() {
        showLoading()
        progressState.value = true
        repository.endShift(object : ViaCallback<FengResponse> {
            override fun onSuccess(result: FengResponse) {
                progressState.value = false
                Timber.i("End shift success")
                setWaitingAfterEndShift()
            }

            override fun onError(e: BaseError?) {
                Timber.e("Error while ending a shift %s", e?.message)
                progressState.value = false

                hideLoading()
                // A null error hides the indicators but shows no dialog.
                e?.let {
                    logEvent(FailedEndShift(e.message, e.errorType.ordinal))
                    handleStartShiftError(it)
                }
            }
        })
    }

    /**
     * Each path ends in exactly one setError call; the return statements keep the listed types
     * from also reaching the fallback below.
     */
    fun handleStartShiftError(error: BaseError) {

        error.errorType?.let {
            // A plate error keeps the shift id for a retry, a line error keeps the plate, and the
            // internal errors drop any saved selection.
            when (it) {
                ErrorType.PlateError -> {
                    logEvent(FailedStartShiftPlate(error.message, error.errorType.ordinal))
                    updateSavedSelection(ShiftErrorType.ShiftErrorNetwork.INSTANCE)
                    setError(error, ShiftErrorType.ShiftErrorNetwork.INSTANCE)
                    return
                }

                ErrorType.LineError -> {
                    logEvent(FailedStartShiftLine(error.message, error.errorType.ordinal))
                    updateSavedSelection(ShiftErrorType.ShiftErrorGeneric.INSTANCE)
                    setError(error, ShiftErrorType.ShiftErrorGeneric.INSTANCE)
                    return
                }

                ErrorType.StartShiftInternalError, ErrorType.GetAvailableShiftsInternalError, ErrorType.EndShiftInternalError -> {
                    savedSelection = null
                    setError(error, ShiftErrorType.ShiftErrorValidation.INSTANCE)
                    return
                }

                else -> {}
            }
        }
        // Reached for a null errorType or any unlisted type; it is shown as a validation error and
        // the saved selection is left unchanged.
        Timber.i("Shift start error, unknown error type")
        setError(error, ShiftErrorType.ShiftErrorValidation.INSTANCE)

    }

    fun dismissErrorDialog() = dismissError()

    /**
     * The flag decides whether applyShiftsData continues into plate and line selection;
     * setShiftUiData passes false, and the other shown callers use the default true.
     */
    private fun fetchAvailableShifts(shouldGetAvailableShifts: Boolean = true) {
        progressState.value = true
        repository.fetchAvailableShifts(object : ViaCallback<AvailableShiftResponse> {

            override fun onSuccess(result: AvailableShiftResponse) {
                // A null plate list from the server becomes an empty list.
                val shiftData =
                    AvailableShiftData(result.availablePlates.orEmpty(), mapAvailableShifts(result.availableShifts))
                validateAvailableShifts(shiftData)
                applyShiftsData(shiftData, shouldGetAvailableShifts)
                loadingState.value = true
                progressState.value = false
            }

            // A failed fetch shows the error dialog through handleStartShiftError; loadingState is
            // not set on this path.
            override fun onError(error: BaseError?) {
                Timber.i("Error while getting available shifts %s", error?.message)
                error?.let {
                    logEvent(GetAvailableShiftsError(error.message, error.errorType.ordinal))
                    handleStartShiftError(it)
                }


                progressState.value = false

            }
        })
    }

    private fun mapAvailableShifts(availableShifts: List<AvailableShift>): MutableMap<String, BaseShiftData> {
        // mutableMapOf keeps insertion order, so values.first() elsewhere picks the earliest
        // listed shift. A duplicate shiftId replaces the value but keeps the position of its first
        // insertion.
        val mappedShifts = mutableMapOf<String, BaseShiftData>()

        availableShifts.forEach { shift ->
            val mapShift = when (shift.type) {
                ShiftType.PREBOOKED -> {
                    PreBookedShiftData(
                        shiftId = shift.shiftId,
                        lineId = shift.lineId,
                        plateNumber = shift.licensePlate,
                        description = shift.description
                    )
                }

                ShiftType.FIXED_LINE -> {
                    FixedLineShiftData(
                        shiftId = shift.shiftId,
                        lineId = shift.lineId,
                        lineName = shift.lineName ?: "",
                        description = shift.description
                    )
                }

                else -> {
                    // Types other than PREBOOKED and FIXED_LINE become an empty BaseShiftData;
                    // applyShiftsData takes no action when one of these comes first.
                    BaseShiftData()
                }
            }

            mappedShifts[shift.shiftId] = mapShift
        }

        return mappedShifts
    }

    private fun dismissError() {
        // Only flags the existing value; no new value is emitted, and it does nothing if no error
        // was ever set.
        errorState.value?.isHandled = true
    }

    /**
     * Either shows the verify-plate dialog, after which onVerifyPlateConfirmed starts the shift,
     * or starts the shift at once. lineEvent is raised only when the dialog is shown.
     */
    private fun checkPlateVerification() = when {
        shouldVerifyPlate() -> {
            lineEvent.value = true
            dialogStateMutable.value = ShiftDialogEvent.SHOW
            if (isSinglePlateAvailable())
                logEvent(
                    PlatePreChosen(
                            plateNumber = currentShift.licensePlate,
                        reason = PlatePreChosenReason.ONE_AVAILABLE_PLATE.analyticsValue
                    )
                )
            logEvent(
                VerifyLicensePlateNumberDialogDisplayed(
                    shiftId = currentShift.shiftId,
                    plateNumber = currentShift.licensePlate
                )
            )
        }

        else -> {
            if (isLockedPlateInList())
                logEvent(
                    PlatePreChosen(
                            plateNumber = currentShift.licensePlate,
                        reason = PlatePreChosenReason.LOCKED_PLATE.analyticsValue
                    )
                )
            this.startShift()
        }
    }

    /**
     * Both mediators call this for each shiftState value, so one change runs it twice and sets the
     * same values each time. OFF and the other unlisted states leave both indicators as they are.
     */
    private fun onShiftStateChanged(state: ShiftState) {
        when (state) {
            ShiftState.START_SHIFT_REQUEST_PENDING -> showLoading()

            ShiftState.WAITING_FOR_PLAN_AFTER_START_SHIFT -> {
                showPendingState()
            }

            ShiftState.WAITING_FOR_PLAN_AFTER_END_SHIFT,
            ShiftState.ON -> {
                hidePendingState()
                hideLoading()
            }

            else -> {}
        }
    }

    private fun isPlateLockingEnabled(): Boolean {
        val config = ViaDriverApp.getConfigManager()
        // Both the city feature flag and the device's own plate-locked setting must be true.
        val isPlateLockingEnabled =
            config.cityConfig.features.licensePlateLocking.enabled && ViaAppContext.getAppSettings().isPlateLocked

        return isPlateLockingEnabled
    }

    private fun storeAvailableShifts(shiftData: AvailableShiftData) {
        this.shiftData.availableShiftsData = shiftData
    }

    /**
     * Only logs analytics; it never changes or rejects the data. "No plates" means that neither
     * the server plate list nor any shift carries a non-empty plate.
     */
    private fun validateAvailableShifts(data: AvailableShiftData) {
        with(data) {
            if (availableShifts.isEmpty()) logEvent(GetAvailableShiftsEmpty)

            val noPlateInShifts =
                data.availableShifts.values.filter { it.licensePlate.isNullOrEmpty().not() }
                    .isEmpty()

            if (availablePlates.isEmpty() && noPlateInShifts) logEvent(GetAvailableShiftsNoPlates)
        }
    }

    private fun trackShiftStatusChange(hasNewState: Boolean, shiftStatus: ShiftStatus) {
        // Logs only changes flagged by hasNewState: ON logs a start carrying the flex flag, and
        // OFF logs an end.
        if (hasNewState) when (shiftStatus) {
            ShiftStatus.ON -> logEvent(
                ShiftStarted(
                    ShiftVersion.V2.toString(),
                    "",
                    isFlexShift
                )
            )

            ShiftStatus.OFF -> logEvent(ShiftEnded)
            else -> {}
        }
    }

    /**
     * An unknown id or missing data yields a fresh empty BaseShiftData instead of null.
     */
    private fun findShiftById(shiftId: String): BaseShiftData =
        shiftData.availableShiftsData?.availableShifts?.get(shiftId) ?: BaseShiftData()


    /**
     * Everything is preselected only with exactly one shift and exactly one plate. Example: one
     * shift with plates [A] sets A and goes to verification, while one shift with plates [A, B],
     * or two shifts, falls back to selectPlate.
     */
    private fun handleSingleShift(data: AvailableShiftData) = when {
        data.availableShifts.size != 1 -> {
            selectPlate()
        }

        else -> {
            currentShift = data.availableShifts.values.first()
            when {
                data.availablePlates.size == 1 -> {
                    currentShift.licensePlate = data.availablePlates[0]
                    logEvent(
                        PlatePreChosen(
                            plateNumber = data.availablePlates[0],
                            reason = PlatePreChosenReason.ONE_AVAILABLE_PLATE.analyticsValue
                        )
                    )
                    checkPlateVerification()
                }

                else -> selectPlate()
            }
        }
    }

    /**
     * Selects the plate kept in savedSelection and then clears it, so it is used once. The
     * analytics event reports the device's stored last used plate, which is a separate source.
     */
    private fun selectLastUsedPlate() {
        logEvent(
            PlatePreChosen(
                            plateNumber = context.getLastUsedLicensePlate(),
                reason = PlatePreChosenReason.LAST_USED_PLATE_SAVED.analyticsValue
            )
        )
        selectPlateNumber(licensePlate = savedSelection?.licensePlate)
        savedSelection = null
    }

    /**
     * A single plate is selected outright. Otherwise, including an empty list, the plate picker is
     * shown, prefilled with the last used plate when that feature is on and the plate is in the
     * list. Prefilling only sets the displayed value; it does not call selectPlateNumber.
     */
    private fun selectPlateFromList(plates: List<String>) {
        if (plates.size == 1) {
            logEvent(
                PlatePreChosen(
                            plateNumber = savedSelection?.licensePlate,
                    reason = PlatePreChosenReason.ONE_AVAILABLE_PLATE.analyticsValue
                )
            )

            selectPlateNumber(licensePlate = plates[0])
        } else {
            if (isSaveLastUsedPlateEnabled(plates)) {
                logEvent(
                    PlatePreChosen(
                            plateNumber = context.getLastUsedLicensePlate(),
                        reason = PlatePreChosenReason.LAST_USED_PLATE_SAVED.analyticsValue
                    )
                )
                selectedPlateMutable.value = context.getLastUsedLicensePlate()
            }
            showPlateSelection()
        }
    }

    private fun setWaitingAfterEndShift() {
        if (shiftStateLive.value != ShiftState.OFF) {
            // The timer suspends for 60 s before it reads the state, so the assignment below is
            // already in place; nothing happens when the state is already OFF.
            viewModelScope.launch {
                awaitPendingTimer()
            }
            shiftState.value = ShiftState.WAITING_FOR_PLAN_AFTER_END_SHIFT
        }
    }

    private fun setWaitingAfterStartShift() {
        // Same as the end case: the timer reads the state only after the delay, and nothing
        // happens when the shift is already ON.
        if (shiftStateLive.value != ShiftState.ON) {
            viewModelScope.launch {
                awaitPendingTimer()
            }
            shiftState.value = ShiftState.WAITING_FOR_PLAN_AFTER_START_SHIFT
        }
    }

    /**
     * Maps the server status to shiftState; other statuses leave it unchanged. isShiftActive reads
     * shiftUiDataMutable, so both callers set it before calling this, and a successful start is
     * logged only when leaving a waiting state for an active shift.
     */
    private fun handleShiftStatus(shiftStatus: ShiftStatusUiData) {
        when (shiftStatus.shiftStatus) {
            ShiftStatus.ON -> {
                if (isWaitingForPlan && isShiftActive()) {
                    logEvent(
                        SuccessfulStartShift(
                            shiftStatus.licensePlate,
                            shiftStatus.lineName,
                            shiftStatus.planId
                        )
                    )
                }
                shiftState.value = ShiftState.ON
            }

            ShiftStatus.OFF -> shiftState.value = ShiftState.OFF
            else -> {}
        }
    }

    /**
     * True only for fixed-line data with at least two lines; null data or a null line list counts
     * as zero lines.
     */
    private fun isMultiLineFixedLineShift() =
        shiftData.availableShiftsData?.shiftType == ShiftType.FIXED_LINE
                && (shiftData.availableShiftsData?.lines?.size ?: 0) > 1

    /**
     * Requires the city setting, no locked plate matching the list, and either a single plate or
     * shift or a shift that is not multi-line fixed-line. Example: with the setting on, three
     * lines, several plates and no locked plate, the result is false and the shift starts without
     * the dialog.
     */
    private fun shouldVerifyPlate(): Boolean {
        val isVerifyPlateEnabled =
            ViaDriverApp.getConfigManager().cityConfig.features.startShift.requireConfirmationOfAssignedPlate

        val shouldRequireConfirmationOfAssignedPlate =
            isVerifyPlateEnabled &&
                    (isSinglePlateAvailable() || !isMultiLineFixedLineShift()) &&
                    !isLockedPlateInList()

        return shouldRequireConfirmationOfAssignedPlate
    }

    private fun showLoading() {
        pendingStartState.value = true
    }

    /**
     * Requires the city flag and that the device's last used plate appears in the list, matched
     * exactly.
     */
    private fun isSaveLastUsedPlateEnabled(plates: List<String>): Boolean =
        ViaDriverApp.getConfigManager().cityConfig.features.login.saveLastUsedLicensePlate &&
                plates.contains(context.getLastUsedLicensePlate())

    /**
     * True only when the saved shift id matches exactly one line; zero matches or several matches
     * count as invalid.
     */
    private fun hasSavedValidLine(): Boolean {
        val lastShiftId = savedSelection?.shiftId ?: return false
        return fixedLines.filter { lastShiftId == it.shiftId }.size == 1
    }

    private fun showPendingState() {
        pendingEndState.value = true
    }

    private fun isSavedPlateInList(plates: List<String>): Boolean {
        val lastPlateNumber = savedSelection?.licensePlate ?: return false
        return plates.contains(lastPlateNumber)
    }

    private fun isSinglePlateAvailable() =
        shiftData.hasSinglePlate() || shiftData.hasSingleShift()

    private fun hideLoading() {
        pendingStartState.value = false
    }

    private fun hidePendingState() {
        pendingEndState.value = false
    }

    /**
     * Matches case-insensitively, unlike isSavedPlateInList, and is always false while locking is
     * disabled or no plate is locked. The defaults read the current plates and settings at call
     * time.
     */
    private fun isLockedPlateInList(
        plates: List<String> = availablePlates,
        lockedPlate: String? = ViaAppContext.getAppSettings().lockedPlateNumber
    ): Boolean {
        if (lockedPlate != null && isPlateLockingEnabled()) {
            return plates.any { it.equals(lockedPlate, ignoreCase = true) }
        }

        return false
    }

    /**
     * Covers both post-request waiting states; it lets setShiftUiData accept an unchanged status
     * and lets the timer re-apply the last status.
     */
    private val isWaitingForPlan: Boolean
        get() = shiftState.value == ShiftState.WAITING_FOR_PLAN_AFTER_START_SHIFT
                || shiftState.value == ShiftState.WAITING_FOR_PLAN_AFTER_END_SHIFT

    private fun autoStartShift(availableShifts: AvailableShiftData) {
        Timber.i("Starting shift automatically")
        // Auto-start is logged only when shifts exist, but the data is applied either way.
        if (availableShifts.availableShifts.isNotEmpty()) logEvent(AutoStartShiftMode)
        applyShiftsData(availableShifts)
    }

    private fun applyShiftsData(
        data: AvailableShiftData,
        continueWithStartShiftFlow: Boolean = true,
    ) {
        // The data is stored first, so the selection helpers below read it through shiftData.
        storeAvailableShifts(data)

        // Only the first shift's type decides the path: a prebooked shift goes straight to
        // verification and a fixed-line shift goes through handleSingleShift. An empty map or any
        // other type stops after storing.
        if (continueWithStartShiftFlow)
            data.availableShifts.values.firstOrNull()?.let {
                when (it) {
                    is PreBookedShiftData -> {
                        currentShift = it
                        checkPlateVerification()
                    }

                    is FixedLineShiftData -> handleSingleShift(data)
                }
            }
    }

    private fun showPlateSelection() {
        plateRequiredState.value = true
    }

    fun hidePlateSelection() {
        plateRequiredState.value = false
    }

    fun hideLineSelection() {
        plateVisibleState.value = false
    }

    fun onDialogHandled() {
        dialogStateMutable.value = ShiftDialogEvent.HANDLED
    }

    fun onLineSelected(line: FixedLineData) {
        selectedLine.value = line
    }

    fun onPlateSelected(plate: String) {
        selectedPlateMutable.value = plate
    }

    fun resetForceFlag(forceReset: Boolean) {
        // postValue hands the value to the main thread later instead of setting it synchronously,
        // so it arrives after the current mapping call returns.
        forceResetEvent.postValue(forceReset)
    }

    fun onVerifyPlateDialogClosed(shouldClose: Boolean) {
        // true only closes the dialog; false also logs that the driver marked the plate as
        // incorrect.
        if (shouldClose) {
            dialogStateMutable.value = ShiftDialogEvent.CLOSE
        } else {
            logEvent(
                VerifyLicensePlateNumberDialogIncorrectTapped(
                    currentShift.shiftId,
                    currentShift.licensePlate
                )
            )
            dialogStateMutable.value = ShiftDialogEvent.INCORRECT_PLATE
        }
    }

    fun onVerifyPlateConfirmed() {
        logEvent(VerifyLicensePlateNumberDialogConfirmTapped(currentShift.shiftId, currentShift.licensePlate))
        // startShift runs before the CONFIRM event is set; if canStartShift is false it returns
        // early and the event is still sent.
        startShift()
        dialogStateMutable.value = ShiftDialogEvent.CONFIRM
    }

    fun onLocationsUpdated(locations: List<Location>) {
        // Only the last location of the batch is kept; an empty list sets it to null, and
        // startShift then sends no location.
        lastLocation = locations.lastOrNull()
    }

    fun selectSavedLine(shiftId: String?) {
        // A null id does nothing. The found shift takes selectedPlate, which selectPlateNumber
        // sets before line selection reaches this method.
        if (shiftId != null) {
            currentShift = findShiftById(shiftId)
            currentShift.licensePlate = selectedPlate
            checkPlateVerification()
        }
    }

    fun selectPlateNumber(licensePlate: String?) {
        // The plate is set before line selection so the shift chosen there inherits it, and it is
        // saved as the last used plate afterwards.
        selectedPlate = licensePlate
        currentShift.licensePlate = licensePlate
        handleLineSelection()
        context.saveLastUsedLicensePlate(licensePlate)
    }

    private suspend fun awaitPendingTimer() {
        // After 60 s, if the state is still waiting, the last status is re-applied, so an ON or
        // OFF status moves shiftState out of the wait. The coroutine is cancelled with
        // viewModelScope.
        withContext(Dispatchers.Main) {
            delay(pendingTimeoutMillis)
            if (isWaitingForPlan) shiftUiDataMutable.value?.let { handleShiftStatus(it) }
        }
    }

    fun refreshAvailableShifts() {
        fetchAvailableShifts()
    }

    fun startShift() {
        // An incomplete selection sends no request.
        if (!currentShift.canStartShift) {
            Timber.i("pending shift is missing details, can't start shift")
            return
        }
        // The pending indicator is set before the state becomes START_SHIFT_REQUEST_PENDING. That
        // state change then shows loading through onShiftStateChanged while the mediators are
        // observed.
        showPendingState()
        progressState.value = true
        shiftState.value = ShiftState.START_SHIFT_REQUEST_PENDING
        repository.startShift(
            currentShift.licensePlate,
            currentShift.shiftType,
            currentShift.shiftId,
            lastLocation?.toLocationHistory(),
            object : ViaCallback<FengResponse> {
                override fun onSuccess(response: FengResponse) {
                    Timber.i("Start shift success")
                    // Reads currentShiftData when the callback fires, so it logs whatever shift is
                    // current at that moment.
                    logEvent(WaitingForPlanAfterStartShift(currentShiftData.licensePlate, currentShiftData.lineName))
                    setWaitingAfterStartShift()
                    lineEvent.value = true
                    progressState.value = false
                }

                override fun onError(e: BaseError?) {
                    Timber.e(
                        "Error while starting a shift type =  %s, message = %s",
                        e?.errorType,
                        e?.message
                    )
                    // Hides only the pending indicator; shiftState is not changed on this path.
                    hidePendingState()
                    e?.let {
                        logEvent(FailedStartShift(e.message, it.errorType.ordinal))
                        handleStartShiftError(it)
                    }
                    progressState.value = false
                }
            })
    }

    /**
     * True for any set state except OFF, including the pending and waiting states; false before
     * any state is set.
     */
    fun hasShiftState(): Boolean {
        val state = shiftState.value
        return state != null && state != ShiftState.OFF
    }

    /**
     * False when no status has been received yet.
     */
    fun isShiftActive(): Boolean = shiftUiDataMutable.value?.isActive ?: false

    fun onErrorDialogClosed(shouldRetry: Boolean) {
        // Declining a retry drops the saved selection, so the next attempt starts without
        // preselection.
        if (!shouldRetry) {
            savedSelection = null
        }
        retryEvent.value = shouldRetry
    }

    fun onEndShiftPopUp(isPendingTask: Boolean) {
        logEvent(EndShiftPopUpDisplay(isPendingTask))
    }

    /**
     * Most recent location from onLocationsUpdated, sent with the start request; null until the
     * first update.
     */
    private var lastLocation: Location? = null
}
