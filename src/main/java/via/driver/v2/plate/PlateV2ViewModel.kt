/*
 * Holds the state and events of the plate screens and logs an analytics event for each driver
 * action. Button and row callbacks, handed out by createActions and createPlateListener, log first
 * and then set a LiveData value that the screen observes. The filter callback keeps hasPlates and
 * the no-results message in step with the adapter's latest result. plates and hasSuggestions
 * decide whether text box taps offer the suggestion menu.
 */
package via.driver.v2.plate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.viavan.driver.R
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.PlateItemSelectionTapped
import via.driver.v2.analytics.events.PlateListBackButtonTapped
import via.driver.v2.analytics.events.PlateListClearButtonTapped
import via.driver.v2.analytics.events.PlateScreenSkipButtonTapped
import via.driver.v2.analytics.events.PlateScreenSubmitButtonTapped
import via.driver.v2.analytics.events.PlateScreenTextBoxTapped
import via.driver.v2.analytics.events.PlateSelectionMenuDisplayed
import via.driver.v2.analytics.logEvent
import via.driver.v2.search.SearchActionListeners
import via.driver.v2.shift.ShiftErrorUiData

class PlateV2ViewModel : ViewModel() {

    private val plateSubmitted = SingleLiveEvent<String>()
    private val cityName: String = ViaDriverApp.getConfigManager().cityConfig.cityName
    private val backPressed = SingleLiveEvent<Boolean>()
    private val clearPressed = SingleLiveEvent<Boolean>()
    private val skipPressed = SingleLiveEvent<Boolean>()
    private val suggestionsShown = SingleLiveEvent<Boolean>()
    private val plateSelected = MutableLiveData<String>()
    private val noResultsVisible = MutableLiveData<Boolean>()

    private val suggestionsVisible = MutableLiveData<Boolean>()
    private val searchState = MutableLiveData<ShiftErrorUiData>()
    private val noResultsText = MutableLiveData<String>()
    private val hasPlates = MutableLiveData<Boolean>()
    private val closeRequested = MutableLiveData<Boolean>()

    private var searchTextEmpty = false

    private var plates: List<String> = emptyList()

    /**
     * True while no close has been requested, including before any value is set.
     */
    fun isCloseNotRequested(): Boolean = closeRequested.value != true

    fun requestClose() {
        closeRequested.value = true
    }

    fun getCloseRequested(): LiveData<Boolean> {
        return closeRequested
    }

    init {
        initNoResultsText()
        initSearchState()
    }

    fun onTextBoxTapped() {
        logEvent(PlateScreenTextBoxTapped)
        // Each tap resets the search state to a default ShiftErrorUiData before suggestions are
        // checked.
        searchState.value = ShiftErrorUiData()

        // Example: with two plates the menu event logs numberOfPlates = 2 and the no-results view
        // is hidden. With zero or three plates neither happens, and suggestionsShown gets false.
        if (hasSuggestions()) {
            logEvent(PlateSelectionMenuDisplayed(numberOfPlates = plates.size))
            hideNoResults()
        }

        suggestionsShown.value = hasSuggestions()
    }

    fun onSubmit(plateNumber: String) {
        logEvent(PlateScreenSubmitButtonTapped(plateNumber = plateNumber))
        plateSubmitted.value = plateNumber
    }

    fun onSkip() {
        logEvent(PlateScreenSkipButtonTapped)
        skipPressed.value = true
    }

    /**
     * Suggestions are offered only for one or two plates. An empty list, or three or more plates,
     * gives false.
     */
    private fun hasSuggestions() = plates.size in 1..2

    private fun showNoResults() {
        noResultsVisible.value = true
    }

    fun hideNoResults() {
        noResultsVisible.value = false
    }

    fun setPlates(licensePlates: List<String>) {
        plates = licensePlates
        // Kept in step with plates, so the suggestions view follows each new list.
        suggestionsVisible.value = hasSuggestions()
    }

    fun updateHasPlates(isEmpty: Boolean) {
        // Stored inverted: callers pass whether the list is empty.
        hasPlates.value = !isEmpty
    }

    fun getPlateSubmitted(): SingleLiveEvent<String> {
        return plateSubmitted
    }

    fun getSuggestionsShown(): SingleLiveEvent<Boolean> {
        return suggestionsShown
    }

    fun getPlateSelected(): LiveData<String> {
        return plateSelected
    }

    fun getNoResultsText(): LiveData<String> {
        return noResultsText
    }

    fun getSearchState(): LiveData<ShiftErrorUiData> {
        return searchState
    }

    fun getSkipPressed(): SingleLiveEvent<Boolean> {
        return skipPressed
    }

    private fun initNoResultsText() {
        val context = ViaAppContext.getResources()
        // The generic message, shown before any filter has run.
        noResultsText.value = context.getString(R.string.line_selection_no_results_found)
    }

    private fun initSearchState() {
        searchState.value = ShiftErrorUiData()
    }

    fun getNoResultsVisible(): LiveData<Boolean> {
        return noResultsVisible
    }

    fun getBackPressed(): SingleLiveEvent<Boolean> {
        return backPressed
    }

    fun getClearPressed(): SingleLiveEvent<Boolean> {
        return clearPressed
    }

    private fun onClearPressed() {
        logEvent(PlateListClearButtonTapped)
        clearPressed.value = true
    }

    private fun onBackPressed() {
        logEvent(PlateListBackButtonTapped)
        backPressed.value = true
    }

    fun createActions(): SearchActionListeners {
        // Back and clear handlers, in that order. Each logs its event before signalling the
        // screen.
        return SearchActionListeners(
            ::onBackPressed,
            ::onClearPressed
        )
    }

    private fun onPlateSelected(plate: String) {
        logEvent(PlateItemSelectionTapped(plateNumber = plate))
        // Reachable only through the listener from createPlateListener. The fragment observing
        // this value passes the plate on to the shift model.
        plateSelected.value = plate
    }

    fun createPlateListener(): PlateListCallbacks {
        // The second callback receives whether the filtered list is empty and the search text. It
        // records searchTextEmpty and mirrors the emptiness into hasPlates.
        return PlateListCallbacks(
            ::onPlateSelected,
            { empty, searchText ->
                searchTextEmpty = searchText.isEmpty()
                hasPlates.value = !empty
                // When results remain, noResultsText keeps its previous message.
                if (empty) {
                    val context = ViaAppContext.getResources()
                    // Example: filtering "zz" with no match gives the message formatted with "zz".
                    // An empty search text gives the generic message.
                    val message = if (searchTextEmpty) {
                        context.getString(R.string.line_selection_no_results_found)
                    } else {
                        context.getString(R.string.line_selection_no_results_found_for, searchText)
                    }
                    noResultsText.value = message
                }
            }
        )
    }

    fun getHasPlatesLive(): LiveData<Boolean> {
        return hasPlates
    }
}
