/*
 * Drives the line-picking screen on top of the inherited auth line-selection model. loadLines keys
 * the lines by name; when one or two distinct names exist, tapping the search box opens a menu and
 * sets showSearch, and otherwise showSearch is false. createSearchHandler builds the adapter's
 * listener, so row taps and filter results flow back here and update validity, the selected line
 * and the empty-list message. Back and clear taps come in through createNavigationActions.
 * Submitting, Next and back-navigation log analytics, stop the beep handler where they need to,
 * and raise one-shot events or a navigation event.
 */
package via.driver.v2.busroute

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.analytics.event.AutoSetLine
import via.driver.analytics.event.LineItemSelectionTapped
import via.driver.analytics.event.SetLineTapped
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.ui.fragment.auth.LineSelectionViewModel as AuthLineSelectionViewModel
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.events.LineListBackButtonTapped
import via.driver.v2.analytics.events.LineListClearButtonTapped
import via.driver.v2.analytics.events.LineScreenNextButtonTapped
import via.driver.v2.analytics.events.LineScreenSkipButtonTapped
import via.driver.v2.analytics.events.LineScreenTextBoxTapped
import via.driver.v2.analytics.events.LineSelectionMenuDisplayed
import via.driver.v2.analytics.logEvent
import via.driver.v2.model.shift.FixedLineData
import via.driver.v2.search.SearchActionListeners
import via.driver.v2.shift.ShiftErrorUiData
import via.viavan.driver.R

class LineSelectionViewModel : AuthLineSelectionViewModel() {

    /**
     * Keyed by lineName, so a later line with the same name replaces an earlier one. Loading A, B,
     * A leaves two entries, which counts as a short list.
     */
    private val linesByName: MutableMap<String, FixedLineData> = mutableMapOf()

    // The selection menu is only offered when there are one or two lines
    private val isShortList: Boolean get() = linesByName.size in 1..2

    /**
     * Records whether the search text was empty at the last filter callback. It is reported with
     * the next selection and reset after a selection or a clear.
     */
    private var isSearchEmpty = false

    // --- Private mutable live data ---
    private val _closeRequest = SingleLiveEvent<Void>()
    private val _clearText = SingleLiveEvent<Boolean>()
    private val _validLine = MutableLiveData<Boolean>()
    private val _menuVisible = MutableLiveData<Boolean>()
    private val _showSearch = SingleLiveEvent<Boolean>()
    private val _lineSelected = MutableLiveData<FixedLineData>()
    private val _emptyMessage = MutableLiveData<String>()
    private val _isValid = MutableLiveData<Boolean>()
    private val _errorData = MutableLiveData<ShiftErrorUiData>()
    private val _skip = SingleLiveEvent<Boolean>()
    private val _isCompleted = MutableLiveData<Boolean>()

    /**
     * Sets the default no-results message and a fresh error state before any observer attaches.
     */
    init {
        ViaDriverApp.getConfigManager().cityConfig.cityName
        showNoResultsMessage()
        resetUiState()
    }

    // --- Public LiveData ---
    val closeRequest: SingleLiveEvent<Void> get() = _closeRequest
    val clearText: SingleLiveEvent<Boolean> get() = _clearText
    val skip: SingleLiveEvent<Boolean> get() = _skip
    val showSearch: SingleLiveEvent<Boolean> get() = _showSearch
    val menuVisible: LiveData<Boolean> get() = _menuVisible
    val lineSelected: LiveData<FixedLineData> get() = _lineSelected
    val emptyMessage: LiveData<String> get() = _emptyMessage
    val isValid: LiveData<Boolean> get() = _isValid
    val errorData: LiveData<ShiftErrorUiData> get() = _errorData
    val isCompleted: LiveData<Boolean> get() = _isCompleted

    /**
     * With three lines, the menu value is left as it was and showSearch becomes false. With one or
     * two lines, the count is logged, the menu is shown and showSearch becomes true.
     */
    fun onSearchToggleClicked() {
        logEvent(LineScreenTextBoxTapped)

        resetUiState()

        if (isShortList) {
            logEvent(LineSelectionMenuDisplayed(linesByName.size))
            _menuVisible.value = true
        }

        _showSearch.value = isShortList
    }

    fun updateResults(isEmpty: Boolean) {
        _isValid.value = !isEmpty
    }

    /**
     * The analytics event reads isSearchEmpty before it is reset, so it reflects the search that
     * led to this tap.
     */
    private fun onLineSelected(line: FixedLineData) {
        logEvent(
            LineItemSelectionTapped(
                AuthLineSelectionViewModel.SearchItem.SearchItemType.LINES,
                line.lineId,
                isSearchEmpty
            )
        )
        _lineSelected.value = line
        isSearchEmpty = false
    }

    /**
     * The line name, city name and car id are read from the ids of lineSelectionState's
     * phoneField, passwordField and codeField. If the line name is null or empty, nothing is
     * logged and the beep keeps running. isAuto chooses between the automatic and the tapped
     * event.
     */
    override fun submitLine(isAuto: Boolean) {
        val lineName = lineSelectionState.phoneField.id
        val cityName = lineSelectionState.passwordField.id
        val carId = lineSelectionState.codeField.id

        if (!lineName.isNullOrEmpty()) {
            lineSelectionState.isShowPassword = true
            logEvent(
                if (isAuto)
                    AutoSetLine(lineName, cityName, carId, null)
                else
                    SetLineTapped(lineName, cityName, carId, null)
            )
            stopBeepHandler()
        }
    }

    /**
     * Fires a single close event; SingleLiveEvent keeps it from being replayed to a new observer.
     */
    override fun onNavigateBack() { _closeRequest.call() }

    /**
     * The no-route beep prompt is scheduled only when the route was left without ending it.
     */
    override fun onScreenResumed(didEndRoute: Boolean) {
        if (!didEndRoute) {
            scheduleLineSelectionPrompt()
        }
    }

    private fun onClearText() {
        _clearText.value = true
        isSearchEmpty = false
        logEvent(LineListClearButtonTapped)
    }

    fun onSkipClicked() {
        logEvent(LineScreenSkipButtonTapped)
        _skip.value = true
    }

    /**
     * The beep is stopped before the navigation event goes out. A null selection is passed along
     * as it is.
     */
    fun onNextClicked(selectedLine: FixedLineData?) {
        logEvent(LineScreenNextButtonTapped)
        stopBeepHandler()
        navigationEvent.value = AuthLineSelectionViewModel.NavigationEvent.OnSubmitClicked(selectedLine)
    }

    fun onDismissMenu() { _menuVisible.value = false }

    fun markCompleted() { _isCompleted.value = true }

    /**
     * True while the completion value is null or false, which means until markCompleted runs.
     */
    fun isNotCompleted(): Boolean = _isCompleted.value != true

    /**
     * The new map is built in full before it replaces the old contents, and _validLine then
     * records whether the result is a short list.
     */
    fun loadLines(lines: List<FixedLineData>) {
        val map = mutableMapOf<String, FixedLineData>()
        lines.forEach { map[it.lineName] = it }
        linesByName.clear()
        linesByName.putAll(map)
        _validLine.value = isShortList
    }

    fun onBackClicked() {
        logEvent(LineListBackButtonTapped)
        dismissScreen()
    }

    /**
     * Replaces the error state with a default ShiftErrorUiData.
     */
    private fun resetUiState() {
        _errorData.value = ShiftErrorUiData()
    }

    private fun showNoResultsMessage() {
        _emptyMessage.value = ViaAppContext.getResources().getString(R.string.line_selection_no_results_found)
    }

    /**
     * The first lambda handles row taps. The second matches the adapter's
     * notifyListFiltered(isEmpty, query) and sets validity to the opposite of emptiness.
     */
    fun createSearchHandler(): BusRouteListeners =
        BusRouteListeners(
            { line -> this@LineSelectionViewModel.onLineSelected(line) },
            { isEmpty, searchText ->
                isSearchEmpty = searchText.isEmpty()
                _isValid.value = !isEmpty

                // The message changes only when the list is empty, so a non-empty result keeps the
                // previous text. For the query "42" it becomes the formatted "no results for"
                // string containing 42.
                if (isEmpty) {
                    _emptyMessage.value = (
                        if (searchText.isEmpty()) {
                            ViaAppContext.getResources()
                                .getString(R.string.line_selection_no_results_found)
                        } else {
                            ViaAppContext.getResources()
                                .getString(R.string.line_selection_no_results_found_for, searchText)
                        }
                    )
                }
            }
        )

    /**
     * The first action handles back and the second handles clearing the search text.
     */
    fun createNavigationActions(): SearchActionListeners =
        SearchActionListeners(
            { this@LineSelectionViewModel.onBackClicked() },
            { this@LineSelectionViewModel.onClearText() }
        )

}
