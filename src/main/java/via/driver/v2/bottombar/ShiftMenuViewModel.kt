/*
 * Drives the bottom-bar shift menu. setShiftStatus and setStops store their inputs and rebuild a
 * single BottomBarUIData, which getShiftInfo publishes only when it differs from the last value.
 * Menu visibility and counter visibility are kept as separate flags. Taps become ShiftMenuAction
 * values or a counter trigger, and start-shift and rider-counter taps are also logged to
 * analytics. The empty-plan info can appear only after both setters have run, because it needs a
 * known stop list.
 */
package via.driver.v2.bottombar

import android.app.Application
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import via.driver.analytics.event.RiderCounterButtonTapped
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsTracker
import via.driver.v2.analytics.events.StartShiftButtonTapped
import via.driver.v2.analytics.logEvent
import via.driver.viewmodel.getDriverInfo
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R

class ShiftMenuViewModel(
    application: Application,
) : ResourceViewModel(application) {
    sealed class ShiftMenuAction {
        object Dismiss : ShiftMenuAction()
        object StartShift : ShiftMenuAction()
    }

    private var shiftStatus: ShiftStatusUiData? = null
    /**
     * Null until setStops runs, which keeps the empty-plan info hidden until a stop list is known.
     * An empty list sets it to false.
     */
    private var hasStops: Boolean? = null
    private var menuVisible = false
    /**
     * Lets setMenuVisible defer its shiftInfo change to the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Starts with a default value, so the posted copies in setMenuVisible always find a value to
     * copy.
     */
    private var shiftInfo = MutableLiveData<BottomBarUIData>().apply {
        value = BottomBarUIData()
    }
    private val counterVisible = MutableLiveData<Boolean>()
    private val loading = MutableLiveData<Boolean>()
    private val actions = MutableLiveData<ShiftMenuAction>()
    private val counterTrigger = SingleLiveEvent<Void>()

    private fun driverName(): String = context.getDriverInfo()?.firstName.orEmpty()

    /**
     * Logs the start-shift tap every time this action is produced.
     */
    private fun startShiftAction(): ShiftMenuAction {
        AnalyticsTracker.getInstance().trackEvent(StartShiftButtonTapped)
        return ShiftMenuAction.StartShift
    }

    private fun shouldShowEmptyPlanInfo(): Boolean = ViaDriverApp.getConfigManager()
        .cityConfig
        .features
        .inShift
        .emptyPlan
        .displayLineInfo

    /**
     * Recomputes every derived field from the stored inputs, and a null shift status counts as off
     * shift. For example, an active shift, setStops(emptyList()) and the config flag turned on
     * give showEmptyPlanInfo true. A non-empty list, or setStops never having been called, gives
     * false.
     */
    private fun updateState() {
        val isInShift = this.shiftStatus?.isActive() == true
        val isRiderCounterEnabled = isInShift && CityFeatureToggles.isAddRiderCounterEnabled()
        val showEmptyPlanInfo = isInShift && hasStops == false && shouldShowEmptyPlanInfo()
        val driverName = currentDriverName()
        // The line takes precedence over the vehicle when both are known
        val lineInfo = shiftStatus?.let { status ->
            status.lineName?.let { LineInfo(it, getString(R.string.line)) }
                ?: status.licensePlate?.let { LineInfo(it, getString(R.string.vehicle)) }
        }

        val newValue = BottomBarUIData(
            isInShift,
            driverName,
            menuVisible,
            lineInfo,
            showEmptyPlanInfo,
            isRiderCounterEnabled,
        )

        // Relies on value equality of BottomBarUIData, so observers are notified only on a real
        // change.
        if (shiftInfo.value != newValue) {
            shiftInfo.value = newValue
        }
    }

    /**
     * Gives an empty title during a shift. Off shift, the title is formatted with the first name,
     * which is empty when driver info is missing.
     */
    private fun currentDriverName(): String {
        if (this.shiftStatus?.isActive() == true) {
            return ""
        }

        return getFormattedString(R.string.menu_title_available, driverName())
    }

    /**
     * menuVisible is set at once, so a later updateState keeps it. The visible flag in shiftInfo
     * changes only when the posted copy runs, while the counter flag is set directly.
     */
    fun setMenuVisible(isVisible: Boolean) {
        if (isVisible) {
            menuVisible = true
            // The posted update copies the fields as they are when it runs on the main thread.
            mainHandler.post { shiftInfo.value?.let { it.copy(it.isOnShift, it.title, true, it.lineInfo, it.isLineInfoVisible, it.isRiderCounterVisible) }?.let { shiftInfo.value = it } }
            showCounter()
        } else {
            menuVisible = false
            mainHandler.post { shiftInfo.value?.let { it.copy(it.isOnShift, it.title, false, it.lineInfo, it.isLineInfoVisible, it.isRiderCounterVisible) }?.let { shiftInfo.value = it } }
            hideCounter()
        }
    }

    fun onDismiss() {
        actions.value = ShiftMenuAction.Dismiss
    }

    fun getShiftInfo(): LiveData<BottomBarUIData> = shiftInfo

    fun getActions(): LiveData<ShiftMenuAction> = actions

    fun getCounterTrigger(): SingleLiveEvent<Void> = counterTrigger

    fun hideCounter() {
        counterVisible.value = false
    }

    fun getCounterVisible(): LiveData<Boolean> = counterVisible

    fun getIsLoading(): LiveData<Boolean> = loading

    fun onMenuOpened() {
        showCounter()
    }

    fun onRiderCounterTapped() {
        // Fires the trigger before logging the tap, and the event carries no extra data.
        counterTrigger.call()
        logEvent(RiderCounterButtonTapped(null))
    }

    fun onStartShiftTapped() {
        actions.value = startShiftAction()
    }

    fun setStops(stops: List<StopPointData>) {
        hasStops = stops.isNotEmpty()
        updateState()
    }

    fun showCounter() {
        counterVisible.value = true
    }

    fun setShiftStatus(ui: ShiftStatusUiData) {
        shiftStatus = ui

        updateState()
    }
}
