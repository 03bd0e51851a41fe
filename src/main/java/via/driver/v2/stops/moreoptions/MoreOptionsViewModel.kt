/*
 * Decides which stop options the menu shows and runs the chosen one after the sheet closes.
 * setStopPoint, setTimerData and onHasActiveDropoffsChanged each rebuild the list from the stop,
 * the timer and city config, and a new list is posted only when its set of items differs from the
 * current one. The fragment observes options, a copy sorted by each item's index; a tap records
 * selectedItem and fires dismissEvent, and onDismissed then turns the recorded item into a dialog
 * flag or one-shot event and clears it. Updates go through postValue, so they may come from a
 * background thread.
 */
package via.driver.v2.stops.moreoptions

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.network.response.config.features.EarlyLeaveStationTolerance
import via.driver.device.SingleLiveEvent
import via.driver.v2.analytics.events.MoreOptionsMenuButtonTapped
import via.driver.v2.analytics.events.MoreOptionsMenuDismiss
import via.driver.v2.analytics.events.MoreOptionsMenuDisplay
import via.driver.v2.analytics.logEvent
import via.driver.viewmodel.stops.StopPointUiData
import via.driver.v2.stops.timer.StopTimerState
import via.driver.v2.stops.timer.StopTimerUiData

class MoreOptionsViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Holds the items as built, unsorted; onDisplayed reads it directly, so logged names follow
     * build order rather than display order.
     */
    private val optionsList = MutableLiveData<List<MoreOptionsItem>>()

    /**
     * Each new list is sorted by ItemSorter: posting [DROPOFF_ALL, LEAVE_STATION, SEARCH_STUDENT]
     * yields [SEARCH_STUDENT, LEAVE_STATION, DROPOFF_ALL], indexes 1, 3, 5.
     */
    val options: LiveData<List<MoreOptionsItem>> = Transformations.map(optionsList, ItemSorter)
    val itemClickListener: MoreOptionsListener = object : MoreOptionsListener {
        override fun onOptionSelected(type: MoreOptionsItem) {
            logEvent(MoreOptionsMenuButtonTapped(stopPointData?.id, type.analyticsString))
            // The action is not run here; it waits until the sheet's dismissal calls onDismissed.
            selectedItem = type
            emitDismiss()
        }
    }

    private val _addRiderVisible = MutableLiveData<Boolean>()
    val addRiderVisible: LiveData<Boolean> = _addRiderVisible

    private val _confirmVisible = MutableLiveData<Boolean>()
    val confirmVisible: LiveData<Boolean> = _confirmVisible

    val dismissEvent = SingleLiveEvent<Boolean>()
    val leaveStationEvent = SingleLiveEvent<Boolean>()
    val dropoffAllEvent = SingleLiveEvent<Boolean>()
    val searchEvent = SingleLiveEvent<Boolean>()

    private var timerData: StopTimerUiData? = null
    private var stopPointData: StopPointUiData? = null
    private var selectedItem: MoreOptionsItem? = null
    private var hasActiveDropoffs: Boolean = false

    private fun showConfirmDialog() {
        _confirmVisible.postValue(true)
    }

    fun showAddRider() {
        _addRiderVisible.postValue(true)
    }

    // Runs the action of the option picked before the sheet was dismissed
    fun onDismissed() {
        logEvent(MoreOptionsMenuDismiss(stopPointData?.id))

        // After a dismissal with no tap, selectedItem is null and no action runs; clearing it
        // afterwards keeps a later dismissal from repeating the action.
        selectedItem?.let {
            when (it) {
                MoreOptionsItem.ADD_RIDER -> showAddRider()
                MoreOptionsItem.LEAVE_STATION -> leaveStationEvent.call()
                MoreOptionsItem.DROPOFF_ALL -> showConfirmDialog()
                MoreOptionsItem.SEARCH_STUDENT -> searchEvent.call()
                MoreOptionsItem.OPEN_SCANNER -> dropoffAllEvent.call()
            }
        }

        selectedItem = null
    }

    fun onDisplayed() {
        logEvent(MoreOptionsMenuDisplay(stopPointData?.id, optionsList.value?.map { it.analyticsString }))
    }

    fun hideConfirmDialogAction() {
        _confirmVisible.postValue(false)
    }

    fun hideAddRiderAction() {
        _addRiderVisible.postValue(false)
    }

    fun setStopPoint(stopPointData: StopPointUiData) {
        this.stopPointData = stopPointData

        refreshOptions()
    }

    fun setTimerData(timerData: StopTimerUiData) {
        this.timerData = timerData

        refreshOptions()
    }

    private fun refreshOptions() {
        // For a stop that is neither arrived nor pending, or when no stop is set yet, the current
        // list is left as it is.
        if (stopPointData?.isArrivedOrPending != true) {
            return
        }

        val allOptions = mutableListOf<MoreOptionsItem>()
        if (stopPointData?.isUsingPlannedArrival == true) {
            val rideFeatures = ViaDriverApp.getConfigManager().cityConfig.features.ride
            val addRiderEnabled = rideFeatures.addRider.enabled
            // True only with phone scanning on and a rider task still in its default state.
            val qrScanningEnabled =
                ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.qrScanning.phoneScanningEnabled &&
                    stopPointData?.hasRiderTaskInDefaultState() == true
            val timerShouldBeVisible = timerData?.timerState == StopTimerState.TIMER_RUNNING &&
                rideFeatures.leaveStation.earlyLeaveTolerance != EarlyLeaveStationTolerance.NOT_ALLOWED
            // With phone scanning on, qrScanningEnabled and this are opposites: a rider task in
            // default state allows ADD_RIDER, none shows OPEN_SCANNER; with phone scanning off,
            // neither appears.
            val scannerShouldBeVisible =
                ViaDriverApp.getConfigManager().cityConfig.features.ride.performingTasks.qrScanning.phoneScanningEnabled &&
                    !qrScanningEnabled

            if (timerShouldBeVisible) {
                allOptions += MoreOptionsItem.LEAVE_STATION
            }
            // ADD_RIDER shows where the sheet's scanner button takes the add-rider button's place.
            if (addRiderEnabled && qrScanningEnabled) {
                allOptions += MoreOptionsItem.ADD_RIDER
            }
            if (scannerShouldBeVisible) {
                allOptions += MoreOptionsItem.OPEN_SCANNER
            }
        }

        // Configured items follow the planned-arrival ones; the order here does not matter because
        // options sorts by index.
        allOptions += getEnabledMenuItems()

        // Only publish when the set of options actually changed
        val currentOptions = optionsList.value ?: emptyList()
        // The check ignores order and repeats, so [LEAVE_STATION, SEARCH_STUDENT] against
        // [SEARCH_STUDENT, LEAVE_STATION] counts as unchanged and nothing is posted.
        if (currentOptions.containsAll(allOptions) && allOptions.containsAll(currentOptions)) {
            return
        }

        optionsList.postValue(allOptions)
    }

    private fun resolveItem(configKey: String): MoreOptionsItem? {
        return MoreOptionsItem.fromCityConfigId(configKey)?.let { item ->
            when (item) {
                MoreOptionsItem.DROPOFF_ALL -> {
                    // DROPOFF_ALL is kept only when the city toggle is on and hasActiveDropoffs is
                    // set; other keys pass through, and unknown keys become null and are dropped
                    // by mapNotNull.
                    if (CityFeatureToggles.isDropoffAllEnabled() && hasActiveDropoffs) {
                        item
                    } else {
                        null
                    }
                }
                else -> item
            }
        }
    }

    private fun getEnabledMenuItems(): List<MoreOptionsItem> {
        return ViaDriverApp.getConfigManager().cityConfig.features.ride.moreOptionsMenu.moreOptionsMenuItems
            .mapNotNull { resolveItem(it) }
    }

    private object ItemSorter : Function<List<MoreOptionsItem>, List<MoreOptionsItem>> {
        override fun apply(input: List<MoreOptionsItem>): List<MoreOptionsItem> {
            return input.sortedWith(Comparator { o1, o2 ->
                return@Comparator compareValues(o1.index, o2.index)
            })
        }
    }

    fun emitDismiss() {
        dismissEvent.call()
    }

    fun reloadOptions() {
        // Posts only the configured items, skipping the stop-status check, the planned-arrival
        // items and the unchanged-set comparison.
        optionsList.postValue(getEnabledMenuItems())
    }

    fun onHasActiveDropoffsChanged(hasActiveDropoff: Boolean) {
        // A repeated value returns early, so only a real change triggers a rebuild.
        if (hasActiveDropoffs == hasActiveDropoff) {
            return
        }
        hasActiveDropoffs = hasActiveDropoff
        // Runs off the main thread, which works because refreshOptions publishes with postValue.
        viewModelScope.launch(Dispatchers.Default) {
            refreshOptions()
        }
    }
}
