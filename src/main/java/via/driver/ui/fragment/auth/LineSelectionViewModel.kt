/*
 * Runs a staged picker in which the driver chooses a line, then optionally a trip, then optionally
 * a first stop. Each stage is fetched from the lines service and stored in itemsByType under its
 * SearchItemType. Choosing an item, whether tapped or auto-selected as the first result, stores it
 * in a lineSelectionState field, clears the later stages and fetches the next stage when
 * hasNextStage is set. submitLine sends the chosen ids and then publishes the new line id through
 * lineId, with other results leaving through LiveData and SingleLiveEvent fields. A Handler-driven
 * beep timer runs while no line is set, and all flags and timings are read live from the city
 * config through ConfigAccess.
 */
package via.driver.ui.fragment.auth

import android.graphics.Color
import android.os.Handler
import androidx.annotation.ColorInt
import androidx.databinding.BaseObservable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.util.concurrent.TimeUnit
import via.driver.analytics.event.AutoSetLine
import via.driver.analytics.event.EndRouteButtonTapped
import via.driver.analytics.event.LineItemSelectionTapped
import via.driver.analytics.event.RouteAttributesInShiftDisplay
import via.driver.analytics.event.SetLineTapped
import via.driver.analytics.event.SuccessfulSetLine
import via.driver.audio.SoundAction
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.location.AnalyticsTracker
import via.driver.location.ResourceUtils
import via.driver.device.SingleLiveEvent
import via.driver.model.driver.ShiftStatus
import via.driver.model.error.ErrorType
import via.driver.network.BaseError
import via.driver.network.NetworkCallState
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.network.lines.BaseLinesRequestBody
import via.driver.network.lines.GetLinesStopsRequestBody
import via.driver.network.lines.GetLinesTripsRequestBody
import via.driver.network.lines.LinesError
import via.driver.network.lines.SetLineRequestBody
import via.driver.network.response.config.features.BeepNoRouteSelected
import via.driver.network.response.config.features.FixedLineSelection
import via.driver.network.response.linesService.GetCurrentLineResponse
import via.driver.network.response.linesService.GetLinesResponse
import via.driver.network.response.linesService.GetLinesStopsResponse
import via.driver.network.response.linesService.GetLinesTripsResponse
import via.driver.network.response.linesService.Line
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType.FIRST_STOP
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType.LINES
import via.driver.ui.fragment.auth.LineSelectionViewModel.SearchItem.SearchItemType.TRIPS
import via.driver.v2.model.shift.FixedLineData
import via.viavan.driver.R
import timber.log.Timber

/**
 * Open so that navigation, resume, submit and dismiss can be overridden; the protected helpers are
 * the hooks such subclasses build on.
 */
open class LineSelectionViewModel : ViewModel() {
    /**
     * A non-null handler means a beep cycle is scheduled. scheduleLineSelectionPrompt only starts
     * when this is null, and stopBeepHandler resets it to null.
     */
    private var beepHandler: Handler? = null
    /**
     * Zero-based index of the beep being played. With beepCount 3, sounds play at index 0, 1 and
     * 2, and then the cycle stops.
     */
    private var beepIndex: Int = 0
    val lineSelectionState: LoginFormState = LoginFormState()
    val lineId: LiveData<String> get() = lineIdData
    /**
     * Holds the current line id, or null when no line is known. It is written by fetchCurrentLine,
     * by a successful submitLine and by a successful endLine.
     */
    private val lineIdData: MutableLiveData<String> = MutableLiveData()
    /**
     * Epoch millis of the last successful lines fetch. A value of 0 forces the next
     * fetchLinesIfStale to send a request.
     */
    protected var lastLinesFetchTime: Long = 0
    val baseErrorEvent = SingleLiveEvent<BaseError>()
    val soundEvent: SingleLiveEvent<SoundAction.SoundActionType> = SingleLiveEvent()
    val networkCallStateEndLine: SingleLiveEvent<NetworkCallState> =
        SingleLiveEvent()
    val lineCallState: SingleLiveEvent<NetworkCallState> = SingleLiveEvent()
    val refreshEvent = SingleLiveEvent<Void>()
    val screenDisplayEvent: SingleLiveEvent<ScreenDisplayEvent> = SingleLiveEvent()
    val screenDisplayItemEvent: SingleLiveEvent<ScreenDisplayEvent> = SingleLiveEvent()
    /**
     * Any non-null id, even an empty string, maps to end_line; only null maps to set_line.
     */
    val lineHintData: LiveData<Int> =
        Transformations.map(lineIdData) { if (it != null) R.string.end_line else R.string.set_line }
    /**
     * Changed only through setSearchType. It drives hintResId, filterItems, isSearchRestricted and
     * refreshSearchResults.
     */
    var currentSearchType: SearchItemType = SearchItemType.LINES
        private set
    /**
     * Each stage's set is replaced wholesale on a response. The clear methods store empty sets
     * rather than removing the key.
     */
    val itemsByType: MutableMap<SearchItemType, Set<SearchItem>> = LinkedHashMap()
    val navigationEvent = SingleLiveEvent<NavigationEvent>()
    /**
     * Both runnables end in onBeepCooldown, so the first beep after the trigger threshold counts
     * toward beepCount.
     */
    private val noRouteSetRunnable = Runnable { onNoRouteSetTimer() }
    private val beepCooldownRunnable = Runnable { onBeepCooldown() }

    /**
     * Runs only when the chosen trip has a next stage. The request carries the id held in
     * phoneField, which is the chosen line, not the trip.
     */
    private fun fetchStops(hasNextStage: Boolean) {
        if (hasNextStage) {
            lineSelectionState.isShowPassword = true
            val id = lineSelectionState.phoneField.id ?: return
            ViaDriverApp.getNetworkManager().lines().getLinesStopsRequest(
                GetLinesStopsRequestBody(id), object : ViaCallback<GetLinesStopsResponse> {
                    // On success handleStopsResponse builds the stop list; on error the stop list
                    // stays as the caller cleared it.
                    override fun onSuccess(result: GetLinesStopsResponse) {
                        handleStopsResponse(result)
                    }

                    override fun onError(error: BaseError?) {
                        Timber.e("getLinesStopsRequest error: %s", error)
                        lineSelectionState.isShowPassword = false
                    }
                })
        }
    }

    /**
     * Returns without a request when the chosen line has no next stage or phoneField has no id. An
     * error only clears isShowPassword.
     */
    private fun fetchTrips(hasNextStage: Boolean) {
        if (hasNextStage) {
            val id = lineSelectionState.phoneField.id ?: return
            lineSelectionState.isShowPassword = true
            ViaDriverApp.getNetworkManager().lines().getLinesTripsRequest(
                GetLinesTripsRequestBody(id), object : ViaCallback<GetLinesTripsResponse> {
                    override fun onSuccess(result: GetLinesTripsResponse) {
                        handleTripsResponse(result)
                    }

                    override fun onError(error: BaseError) {
                        Timber.e("GetLinesTripsRequest error: %s", error)
                        lineSelectionState.isShowPassword = false
                    }
                })
        }
    }

    /**
     * postValue is used because this runs from a Handler callback. Example with beepCount 3: index
     * 0 < 2 reschedules, index 1 < 2 reschedules, and index 2 stops. A beepCount of 0 or 1 gives
     * one sound.
     */
    private fun onBeepCooldown() {
        Timber.d("onBeepCooldown: playing sound")
        soundEvent.postValue(SoundAction.SoundActionType.GO)
        if (beepIndex < ConfigAccess.getBeepCount(configAccess) - 1) {
            beepIndex++
            scheduleBeep()
        } else {
            stopBeepHandler()
        }
    }

    /**
     * Fires once after the trigger threshold and joins the same cooldown path, so it plays the
     * first sound of the cycle.
     */
    private fun onNoRouteSetTimer() {
        Timber.d("onNoRouteSetTimer() called")
        onBeepCooldown()
    }

    /**
     * A null stops list returns early, leaving the previous stop set in place. Each stop string is
     * both the id and the text, and takes the chosen line's color.
     */
    private fun handleStopsResponse(stopsResponse: GetLinesStopsResponse) {
        lineSelectionState.isShowPassword = false
        val stops = stopsResponse.stops ?: return
        val itemType = SearchItemType.FIRST_STOP
        val searchItems = stops.map {
            SearchItem(
                type = SearchItemType.FIRST_STOP, id = it, firstText = it,
                colorInt = lineSelectionState.phoneField.colorInt,
            )
        }.toSet()
        // Enabled only when the chosen trip has a next stage and at least one stop came back.
        // clearFirstStop turns it off again.
        lineSelectionState.isPhoneEnabled =
            lineSelectionState.passwordField.hasNextStage && searchItems.isNotEmpty()
        autoSelectFirstItem(searchItems)
        itemsByType[itemType] = searchItems
    }

    /**
     * Trips missing any of tripId, firstStopId or lastStopId are dropped. Each kept trip shows its
     * first stop as firstText and its last stop as secondText.
     */
    private fun handleTripsResponse(tripsResponse: GetLinesTripsResponse) {
        lineSelectionState.isShowPassword = false
        val trips = tripsResponse.trips ?: return
        val itemType = SearchItemType.TRIPS
        val searchItems = trips.mapNotNull { trip ->
            if (trip.tripId != null && trip.firstStopId != null && trip.lastStopId != null) {
                val h1 = lineSelectionState.phoneField.colorInt
                // The same config flag sets hasNextStage for every trip, so either all trips lead
                // to stop selection or none do.
                val isTripFirstStopSelectionEnabled =
                    ConfigAccess.getFixedLineSelection(configAccess).isTripFirstStopSelectionEnabled
                SearchItem(
                    TRIPS,
                    trip.tripId,
                    isTripFirstStopSelectionEnabled,
                    trip.firstStopId,
                    trip.lastStopId,
                    h1
                )
            } else {
                null
            }
        }.toSet()
        autoSelectFirstItem(searchItems)
        itemsByType[itemType] = searchItems
        // Copies the chosen line's hasNextStage, not whether any trips came back.
        lineSelectionState.isEmailEnabled = lineSelectionState.phoneField.hasNextStage
    }

    // Falls back to the assigned lines history, whose entries are plain line ids
    private fun handleLinesResponse(response: GetLinesResponse) {
        // An empty lines list is not null, so it does not fall back to the history. When both are
        // null the method returns and leaves the line set untouched.
        val lines: List<Any?> = response.lines ?: response.assignedLinesHistory ?: return
        val itemType = LINES
        val searchItems = lines.mapNotNull { line ->
            val (id, text, color, hasTrips) = when (line) {
                is Line -> listOf(
                    line.lineId,
                    line.lineId,
                    line.color?.let { Color.parseColor(it) }
                        ?: ResourceUtils.getColor(R.color.school_bus_yellow),
                    line.hasTrips
                )
                is String -> listOf(line, line, ResourceUtils.getColor(R.color.school_bus_yellow), false)
                else -> listOf(null, null, null)
            }
            // The destructured values come out of an untyped list, so each one is cast back.
            // History strings get hasNextStage false, so choosing them never fetches trips.
            if (id != null) {
                val lineId = id as String
                val firstText = text as String
                val colorInt = color as Int
                val isHasNextStage = hasTrips as Boolean
                SearchItem(LINES, lineId, isHasNextStage, firstText, null, colorInt)
            } else {
                null
            }
        }.toSet()
        autoSelectFirstItem(searchItems)
        itemsByType[itemType] = searchItems
    }

    /**
     * Each clear replaces the field with an empty SearchItem of type NONE and null id. The line
     * list in itemsByType is kept.
     */
    private fun resetSelections() {
        clearFirstStop()
        clearTrip()
        clearLineItem()
    }

    private fun clearLineItem() {
        lineSelectionState.phoneField = SearchItem()
    }

    /**
     * Also turns off isPhoneEnabled, which only handleStopsResponse turns back on.
     */
    private fun clearFirstStop() {
        lineSelectionState.isPhoneEnabled = false
        lineSelectionState.codeField = SearchItem()
        itemsByType[SearchItemType.FIRST_STOP] = emptySet()
    }

    private fun clearTrip() {
        lineSelectionState.passwordField = SearchItem()
        lineSelectionState.isEmailEnabled = false
        itemsByType[SearchItemType.TRIPS] = emptySet()
    }

    /**
     * The call state is published before the request and replaced on success or on error.
     */
    private fun endLine() {
        networkCallStateEndLine.setValue(NetworkCallState(true, false))
        val request = BaseLinesRequestBody()
        ViaDriverApp.getNetworkManager().lines()
            .endLineRequest(request, object : ViaCallback<ViaBaseResponse> {
                override fun onSuccess(result: ViaBaseResponse) {
                    networkCallStateEndLine.setValue(NetworkCallState(false, true))
                    // A null line id switches lineHintData back to set_line.
                    lineIdData.setValue(null)
                    val shouldPromptLineSelectionAfterEndLine: Boolean =
                        ViaDriverApp.getConfigManager().cityConfig.features.fixedLineSelection
                            .shouldPromptLineSelectionAfterEndLine
                    if (shouldPromptLineSelectionAfterEndLine) {
                        // This is the only place a ScreenDisplayEvent carries didEndRoute true.
                        screenDisplayEvent.setValue(ScreenDisplayEvent(ScreenState.OPEN, true))
                    }
                }

                override fun onError(error: BaseError?) {
                    // A null error still yields a LinesError, with a null error type.
                    networkCallStateEndLine.setValue(
                        NetworkCallState(
                            false,
                            false,
                            LinesError(if (error != null) error.errorType else null, null)
                        )
                    )
                }
            })
    }

    /**
     * lineIdData is updated before the optional callback runs, so callers already see the new
     * lineId. An error sets it to null.
     */
    private fun fetchCurrentLine(callback: ViaCallback<GetCurrentLineResponse>? = null) {
        val request: BaseLinesRequestBody = BaseLinesRequestBody()
        ViaDriverApp.getNetworkManager().lines()
            .getCurrentLineRequest(request, object : ViaCallback<GetCurrentLineResponse> {
                override fun onSuccess(result: GetCurrentLineResponse) {
                    Timber.d("getCurrentLine() called with: response = [$result]")
                    lineIdData.setValue(result.lineId)
                    callback?.onSuccess(result)
                }

                override fun onError(error: BaseError?) {
                    Timber.d(
                        "getCurrentLine() called with: errorType = [" + (if (error != null) error.errorType else null) +
                                "], title = [" + (if (error != null) error.title else null) + "], msg = [" + (if (error != null) error.message else null) + "]"
                    )
                    lineIdData.setValue(null)
                    callback?.onError(error)
                }
            })
    }

    /**
     * Example: with a fetch 30 minutes ago it skips, and after 61 minutes it fetches. An error
     * resets the time to 0 so the next resume retries.
     */
    private fun fetchLinesIfStale() {
        if (System.currentTimeMillis() - lastLinesFetchTime > ONE_HOUR_MILLIS) {
            Timber.d("sendGetLinesRequest() called")
            lineSelectionState.isShowPassword = true
            val request = BaseLinesRequestBody()
            ViaDriverApp.getNetworkManager().lines()
                .getLinesRequest(request, object : ViaCallback<GetLinesResponse> {
                    override fun onSuccess(result: GetLinesResponse) {
                        onLinesResponse(result)
                    }

                    override fun onError(error: BaseError) {
                        Timber.e("GetLinesHistoryRequest error: %s", error)
                        lineSelectionState.isShowPassword = false
                        lastLinesFetchTime = 0
                    }
                })
        }
    }

    /**
     * The guard skips a second request while lineCallState is PENDING; the state is set before the
     * request is sent.
     */
    private fun fetchCurrentLineAndPrompt() {
        if (lineCallState.getValue() == null || lineCallState.getValue()!!
                .getState() != NetworkCallState.State.PENDING
        ) {
            Timber.d("getCurrentLineAndPromptLineSelectionIfNeeded() called")
            lineCallState.setValue(NetworkCallState(true, false))
            fetchCurrentLine(object : ViaCallback<GetCurrentLineResponse> {
                override fun onSuccess(response: GetCurrentLineResponse) {
                    Timber.d("getCurrentLineAndPromptLineSelectionIfNeeded() called with: response = [$response]")
                    lineCallState.setValue(NetworkCallState(false, true))
                    val lineId: String? = response.lineId
                    // Prompts only when the driver has no line, meaning a null or empty id, and
                    // the config asks for a prompt after shift start.
                    if ((lineId == null || lineId.length == 0)
                        && ConfigAccess.getFixedLineSelection(configAccess).shouldPromptLineSelectionAfterStartShift
                    ) {
                        screenDisplayEvent.setValue(ScreenDisplayEvent(ScreenState.OPEN))
                    }
                }

                override fun onError(error: BaseError?) {
                    Timber.d(
                        "getCurrentLineAndPromptLineSelectionIfNeeded() called with: errorType = [" +
                                (if (error != null) error.errorType else null) +
                                "], title = [" + (if (error != null) error.title else null) + "], msg = [" + (if (error != null) error.message else null) + "]"
                    )
                    lineCallState.setValue(
                        NetworkCallState(
                            false,
                            false,
                            LinesError(if (error != null) error.errorType else null, null)
                        )
                    )
                    // On error the prompt opens whenever the config flag is set, since the current
                    // line is unknown.
                    if (ConfigAccess.getFixedLineSelection(configAccess).shouldPromptLineSelectionAfterStartShift) {
                        screenDisplayEvent.setValue(ScreenDisplayEvent(ScreenState.OPEN))
                    }
                }
            })
        }
    }

    /**
     * Reuses the existing handler, or creates one bound to the calling thread's Looper. Example: a
     * cooldown of 5 seconds posts the next beep after 5000 ms.
     */
    private fun scheduleBeep() {
        val handler = beepHandler ?: Handler()
        handler.postDelayed(beepCooldownRunnable, ConfigAccess.getBeepCooldownMillis(configAccess))
        beepHandler = handler
    }

    /**
     * Starts only when beeps are enabled and no cycle is running, so repeated resumes do not stack
     * timers. Example: a threshold of 60 seconds posts after 60000 ms.
     */
    protected fun scheduleLineSelectionPrompt() {
        if (isBeepEnabled && beepHandler == null) {
            val handler: Handler? = beepHandler ?: Handler()
            handler!!.postDelayed(
                noRouteSetRunnable,
                ConfigAccess.getBeepTriggerThresholdMillis(configAccess)
            )
            beepHandler = handler
        }
    }

    /**
     * Passes no callback, so only lineId changes; lineCallState and the prompt are untouched.
     */
    fun refreshCurrentLine() {
        fetchCurrentLine()
    }

    // region Navigation

    open fun onNavigateBack() {
        // Navigation events are set with value, which LiveData allows only on the main thread.
        navigationEvent.value = NavigationEvent.ReturnToStart
    }

    fun onOpenLineList() {
        navigationEvent.value = NavigationEvent.OpenLineList
    }

    open fun onOpenTripList() {
        navigationEvent.value = NavigationEvent.OpenTripList
    }

    fun onOpenStopList() {
        navigationEvent.value = NavigationEvent.OpenStopList
    }

    fun onEndLineClicked() {
        endLine()
    }

    fun onCloseScreen() {
        // The beep cycle is stopped before the selections are cleared and the screen is closed.
        stopBeepHandler()
        resetSelections()
        screenDisplayEvent.value = ScreenDisplayEvent(ScreenState.CLOSE)
    }

    /**
     * After an ended route the beep prompt is skipped, but stale lines are still refreshed.
     */
    open fun onScreenResumed(didEndRoute: Boolean) {
        if (!didEndRoute) {
            scheduleLineSelectionPrompt()
        }
        fetchLinesIfStale()
    }

    fun onScreenPaused() {
        stopBeepHandler()
    }

    fun onEndRouteClicked() {
        // A null or empty line id means there is nothing to end, so the selection screen opens
        // instead.
        if (lineId.value?.isNotEmpty() == true) {
            AnalyticsTracker.getInstance().track(EndRouteButtonTapped())
            refreshEvent.call()
        } else {
            screenDisplayEvent.value = ScreenDisplayEvent(ScreenState.OPEN)
        }
    }

    // endregion

    protected fun onLinesResponse(response: GetLinesResponse) {
        Timber.d("onLinesResponse() called with: response = [$response]")
        lineSelectionState.isShowPassword = false
        // Stamping the time on success is what makes fetchLinesIfStale skip requests for the next
        // hour.
        lastLinesFetchTime = System.currentTimeMillis()
        noopLinesStart()
        handleLinesResponse(response)
    }

    private fun noopLinesStart() {
    }

    /**
     * The path for a tapped item: isAuto is false, so analytics and auto-submit apply.
     */
    fun chooseItem(item: SearchItem) {
        onRouteInfoItemChosen(item)
    }

    fun onRouteInfoItemChosen(item: SearchItem, isAuto: Boolean = false) {
        // Setting the flag notifies data binding; the previously chosen item's flag is not touched
        // here.
        item.isSelected = true
        when (item.type) {
            // Choosing a line clears the trip and stop stages, then fetches trips only when the
            // line has a next stage.
            LINES -> {
                lineSelectionState.phoneField = item
                clearTrip()
                clearFirstStop()
                fetchTrips(item.hasNextStage)
                // Auto-submit needs a manual choice of a line with no next stage and the config
                // flag. An auto-picked first line therefore waits for the driver.
                if (!isAuto && !item.hasNextStage && ConfigAccess.getFixedLineSelection(
                        configAccess
                    ).shouldAutoSubmitLine
                ) {
                    submitLine(isAuto)
                }
            }

            TRIPS -> {
                lineSelectionState.passwordField = item
                clearFirstStop()
                fetchStops(item.hasNextStage)
            }

            // A first stop is the last stage, so it is only stored. NONE changes nothing but still
            // closes the item screen.
            SearchItemType.FIRST_STOP -> lineSelectionState.codeField = item
            SearchItemType.NONE -> {}
        }
        val id = item.id
        // Analytics are skipped for auto selections, NONE items and items without an id.
        if (!isAuto && item.type != SearchItemType.NONE && id != null) {
            AnalyticsTracker.getInstance().track(LineItemSelectionTapped(item.type, id))
        }
        // Closes the item list even for auto selections made when a response arrives.
        screenDisplayItemEvent.setValue(ScreenDisplayEvent(ScreenState.CLOSE))
    }

    /**
     * An empty text selects the generic no-results message. A missing set counts as empty.
     */
    fun refreshSearchResults() {
        val current = itemsByType[currentSearchType] ?: setOf()
        updateEmptyState("", current)
    }

    fun hideNoResults() {
        lineSelectionState.isPasswordRequired = false
    }

    /**
     * Acts only when search is restricted. errorMessage is set even when items is not empty, while
     * isPasswordRequired follows emptiness.
     */
    fun updateEmptyState(text: String?, items: Collection<SearchItem>) {
        if (isSearchRestricted) {
            lineSelectionState.isPasswordRequired = items.isEmpty()
            lineSelectionState.errorMessage = if (text == null || text.isEmpty()) {
                ViaAppContext.getResources()
                    .getString(R.string.line_selection_no_results_found)
            } else {
                ViaAppContext.getResources()
                    .getString(R.string.line_selection_no_results_found_for, text)
            }
        }
    }

    /**
     * Needs a non-empty line id, while the trip and stop ids may be null. isAuto picks AutoSetLine
     * or SetLineTapped for analytics.
     */
    open fun submitLine(isAuto: Boolean = false) {
        val selectedLineId = lineSelectionState.phoneField.id
        val tripId = lineSelectionState.passwordField.id
        val stopId = lineSelectionState.codeField.id
        if (!selectedLineId.isNullOrEmpty()) {
            lineSelectionState.isShowPassword = true

            val analyticsEvent = if (isAuto) {
                AutoSetLine(selectedLineId, tripId, stopId, null)
            } else {
                SetLineTapped(selectedLineId, tripId, stopId, null)
            }

            AnalyticsTracker.getInstance().track(analyticsEvent)

            val body = SetLineRequestBody(selectedLineId, tripId, stopId, null)
            ViaDriverApp.getNetworkManager().lines()
                .setLineRequest(body, object : ViaCallback<ViaBaseResponse> {
                    override fun onSuccess(result: ViaBaseResponse) {
                        lineSelectionState.isShowPassword = false
                        resetSelections()
                        // Uses the id captured before the request, because resetSelections has
                        // just replaced phoneField.
                        lineIdData.setValue(selectedLineId)
                        screenDisplayEvent.setValue(ScreenDisplayEvent(ScreenState.CLOSE))

                        AnalyticsTracker.getInstance().track(SuccessfulSetLine())
                    }

                    override fun onError(error: BaseError) {
                        Timber.e("onSetBusLine error: %s", error)
                        lineSelectionState.isShowPassword = false
                        // Any failure is reported as internalErrorOccurred, and the selections are
                        // kept so the driver can retry.
                        baseErrorEvent.setValue(LinesError(ErrorType.internalErrorOccurred, null))
                    }
                })

            // Runs right after the request is sent, so beeps stop even if the request later fails.
            stopBeepHandler()
        }
    }

    fun onShiftStatusChanged(status: ShiftStatus) {
        // Only the ON status acts; every other status is ignored.
        if (status == ShiftStatus.ON) {
            fetchCurrentLineAndPrompt()

            val config = ViaDriverApp.getConfigManager()
            val busRouteSelection = config.cityConfig.features.login.busRouteSelection
            val showEndRoute = busRouteSelection.showEndRoute
            val showRouteNumber = busRouteSelection.showRouteNumber
            AnalyticsTracker.getInstance()
                .track(RouteAttributesInShiftDisplay(showEndRoute, showRouteNumber))
        }
    }

    fun onEndRouteNavigation() {
        // submitLine returns at once, so the navigation event is sent whether or not a line was
        // selected or the request succeeds.
        submitLine()
        navigationEvent.value = NavigationEvent.OnSubmitClicked()
    }

    /**
     * toSet keeps the response order, so first() is the first valid entry. Choosing it with isAuto
     * true skips analytics and auto-submit.
     */
    protected fun autoSelectFirstItem(items: Set<SearchItem>) {
        if (ConfigAccess.getFixedLineSelection(configAccess).shouldDisplayFirstItemFromList && items.isNotEmpty()) {
            onRouteInfoItemChosen(items.first(), true)
        }
    }

    protected fun stopBeepHandler() {
        // A null token removes every pending runnable on this handler. The reset then lets
        // scheduleLineSelectionPrompt start a fresh cycle.
        this.beepHandler?.removeCallbacksAndMessages(null)
        this.beepHandler = null
        this.beepIndex = 0
    }

    override fun onCleared() {
        // Stops pending beeps so no runnable fires after the view model is cleared.
        super.onCleared()
        stopBeepHandler()
    }

    open fun dismissScreen() {
        // Closes the item list through screenDisplayItemEvent, not the main screen.
        screenDisplayItemEvent.value = ScreenDisplayEvent(ScreenState.CLOSE)
    }

    fun filterItems(filteredItems: MutableList<SearchItem>, text: String): List<SearchItem> {
        if (ConfigAccess.getFixedLineSelection(configAccess).isLineSelectionFreeTextEnabled
            && currentSearchType == SearchItemType.LINES
        ) {
            val found: Boolean = filteredItems.any { it.firstText == text }
            if (!found) {
                filteredItems.add(
                    SearchItem(
                        type = currentSearchType,
                        id = text,
                        firstText = text,
                        isFromFreeText = true,
                        colorInt = ResourceUtils.getColor(R.color.school_bus_grey)
                    )
                )
            }
        }
        return filteredItems.toList()
    }

    fun setSearchType(value: SearchItemType) {
        currentSearchType = value

        // ALWAYS and NEVER fix the busy flag; the threshold mode and a null setting compare the
        // item count.
        when (ConfigAccess.getFixedLineSelection(configAccess).showKeyboardOnSearchScreenStart) {
            FixedLineSelection.ShowKeyboardOnSearch.ALWAYS -> lineSelectionState.setBusy(true)
            FixedLineSelection.ShowKeyboardOnSearch.NEVER -> lineSelectionState.setBusy(false)
            FixedLineSelection.ShowKeyboardOnSearch.MIN_RESULTS_THRESHOLD, null -> {
                val size = itemsByType[value]?.size ?: 0
                val minResultsThreshold = ConfigAccess
                    .getFixedLineSelection(configAccess).minResultsShowKeyboardThreshold
                // Strictly greater: with a threshold of 10, 10 items give false and 11 give true.
                // A missing set counts as 0.
                lineSelectionState.setBusy(minResultsThreshold < size)
            }
        }
    }

    /**
     * NONE maps to 0, meaning no string resource.
     */
    val hintResId: Int
        get() = when (currentSearchType) {
            LINES -> R.string.line_hint
            TRIPS -> R.string.trip_hint
            SearchItemType.FIRST_STOP -> R.string.first_stop_hint
            else -> 0
        }

    /**
     * False only when free text is enabled and the search type is LINES; that is the one case
     * updateEmptyState leaves alone.
     */
    private val isSearchRestricted: Boolean
        get() {
            val fixedLineSelection = ConfigAccess.getFixedLineSelection(configAccess)
            return !fixedLineSelection.isLineSelectionFreeTextEnabled || currentSearchType != LINES
        }

    // Reads the line selection and no-route beep settings from the app config
    //region ConfigAccess Object
    class ConfigAccess private constructor() {
        /**
         * Example: 30 seconds becomes 30000 ms. Config is read on each call, so a change applies
         * to the next beep.
         */
        private fun readBeepCooldownMillis(): Long {
            val cooldownSeconds = readBeepNoRouteSelected().beepCooldownSeconds
            return TimeUnit.SECONDS.toMillis(cooldownSeconds.toLong())
        }

        private fun readBeepCount(): Int {
            return readBeepNoRouteSelected().beepCount
        }

        /**
         * Both the beep count and the two beep timings come from this login busRouteSelection
         * block.
         */
        private fun readBeepNoRouteSelected(): BeepNoRouteSelected {
            val config = ViaDriverApp.getConfigManager()
            val busRouteSelection =
                config.cityConfig.features.login.busRouteSelection
            return busRouteSelection.beepNoRouteSelected
        }

        /**
         * The same fixedLineSelection block that endLine reads directly.
         */
        private fun readFixedLineSelection(): FixedLineSelection {
            val config = ViaDriverApp.getConfigManager()
            return config.cityConfig.features.fixedLineSelection
        }

        private fun readBeepTriggerThresholdMillis(): Long {
            val thresholdSeconds = readBeepNoRouteSelected().beepTriggerThresholdSeconds
            return TimeUnit.SECONDS.toMillis(thresholdSeconds.toLong())
        }

        companion object {
            /**
             * The only instance, since the constructor is private; the companion getters take it
             * explicitly.
             */
            val instance: ConfigAccess = ConfigAccess()

            fun getFixedLineSelection(access: ConfigAccess): FixedLineSelection {
                return access.readFixedLineSelection()
            }

            fun getBeepCooldownMillis(access: ConfigAccess): Long {
                return access.readBeepCooldownMillis()
            }

            fun getBeepTriggerThresholdMillis(access: ConfigAccess): Long {
                return access.readBeepTriggerThresholdMillis()
            }

            fun getBeepNoRouteSelected(access: ConfigAccess): BeepNoRouteSelected {
                return access.readBeepNoRouteSelected()
            }

            fun getBeepCount(access: ConfigAccess): Int {
                return access.readBeepCount()
            }
        }
    }

    /**
     * Read on each call, so a config change affects the next scheduleLineSelectionPrompt.
     */
    private val isBeepEnabled: Boolean
        get() {
            return ConfigAccess.getBeepNoRouteSelected(configAccess).enabled
        }
    //endregion

    sealed class NavigationEvent {
        object ReturnToStart : NavigationEvent()
        object OpenLineList : NavigationEvent()
        object OpenTripList : NavigationEvent()
        object OpenStopList : NavigationEvent()
        /**
         * onEndRouteNavigation sends it without a lineItem.
         */
        data class OnSubmitClicked(
            val lineItem: FixedLineData? = null
        ) : NavigationEvent()
    }

    /**
     * A single item of the search list; the id is optional
     */
    data class SearchItem(
        val type: SearchItemType = SearchItemType.NONE,
        val id: String? = null,
        val hasNextStage: Boolean = false,
        val firstText: String = "",
        val secondText: String? = null,
        @ColorInt val colorInt: Int = ResourceUtils.getColor(R.color.school_bus_yellow),
        val isFromFreeText: Boolean = false,
        val shiftId: String? = null
    ) : BaseObservable() {
        /**
         * Declared in the body, so data-class equals, hashCode and copy ignore it. Two items
         * differing only in selection are equal.
         */
        var isSelected: Boolean = false
            // Notifies the data-binding properties depending on the selection (raw BR ids)
            set(value) {
                field = value
                notifyPropertyChanged(18)
                notifyPropertyChanged(242)
            }

        /**
         * True only for a selected item of the LINES stage.
         */
        val isSelectedLine: Boolean
            get() = type == LINES && isSelected

        /**
         * Hint text matching the type of this item
         */
        val hintText: String?
            get() {
                // Resolves the string on each read, and gives null for NONE items.
                val stringId = when (type) {
                    LINES -> R.string.line_hint
                    TRIPS -> R.string.trip_hint
                    FIRST_STOP -> R.string.first_stop_hint
                    else -> null
                }
                return if (stringId != null) ViaAppContext.getResources()
                    .getString(stringId) else null
            }

        enum class SearchItemType {
            NONE,
            LINES,
            TRIPS,
            FIRST_STOP
        }
    }

    enum class ScreenState { OPEN, CLOSE }

    /**
     * didEndRoute defaults to false and is set true only after a successful endLine.
     */
    data class ScreenDisplayEvent(val state: ScreenState, val didEndRoute: Boolean = false)

    companion object {
        /**
         * 3,600,000 ms, the staleness limit used by fetchLinesIfStale.
         */
        private val ONE_HOUR_MILLIS: Long = TimeUnit.HOURS.toMillis(1)
        /**
         * The single ConfigAccess instance passed to every config getter in this class.
         */
        val configAccess: ConfigAccess = ConfigAccess.instance
    }
}
