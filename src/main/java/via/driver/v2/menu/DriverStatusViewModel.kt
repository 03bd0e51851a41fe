/*
 * Holds two flags, whether a current stop exists and whether the driver is on shift, and exposes
 * them through the support-chat hooks it overrides. setCurrentStop and setOnShift are the entry
 * points for those flags, and each change sets updates to true until clearUpdates resets it.
 * shiftEnabled is republished only from setOnShift, as the result of shouldShowSupport.
 * alertVisible is driven only by showAlert and hideAlert. All setters use setValue, so they must
 * run on the main thread.
 */
package via.driver.v2.menu

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import via.driver.general.config.CityFeatureToggles
import via.driver.ui.driverflow.SupportChatViewModel
import via.driver.viewmodel.getDriverInfo
import via.driver.v2.network.account.DriverInfoUiData
import via.driver.viewmodel.stops.StopPointData

class DriverStatusViewModel(app: Application) : SupportChatViewModel(app) {

    /**
     * Written only through setHasRoute; read by isInRideSupport and hasRoute().
     */
    private var hasRoute: Boolean = false
    private var onShift: Boolean = false

    /**
     * Works as a dirty flag: true after any flag change or onSupportOpened, false after
     * clearUpdates.
     */
    private val _updates = MutableLiveData<Boolean>()
    private val _shiftEnabled = MutableLiveData<Boolean>()
    private val _alertVisible = MutableLiveData<Boolean>()

    val updates: LiveData<Boolean> get() = _updates
    val shiftEnabled: LiveData<Boolean> get() = _shiftEnabled
    val alertVisible: LiveData<Boolean> get() = _alertVisible

    fun isTrackingEnabled(): Boolean = CityFeatureToggles.isMapZoomControlsShown()

    fun clearUpdates() {
        _updates.setValue(false)
    }

    fun setOnShift(isOnShift: Boolean) {
        onShift = isOnShift
        markUpdated()

        // onShift must already be assigned here, because shouldShowSupport reads it through
        // hasActiveRoute; it never reads hasRoute, so setCurrentStop has no need to republish
        // this.
        _shiftEnabled.setValue(shouldShowSupport())
    }

    fun setCurrentStop(currentStopPoint: StopPointData?) {
        // A null stop means no route.
        setHasRoute(currentStopPoint != null)
    }

    // The support list is rebuilt each time its drawer opens (ListRefreshObserver submits it).
    fun onSupportOpened() = markUpdated()

    // A support action still pending when the drawer closes is dropped.
    fun onSupportClosed() = clearUiState()

    fun hideAlert() {
        _alertVisible.setValue(false)
    }

    fun showAlert() {
        _alertVisible.setValue(true)
    }

    private fun markUpdated() {
        _updates.setValue(true)
    }

    private fun setHasRoute(hasRoute: Boolean) {
        this.hasRoute = hasRoute
        markUpdated()
    }

    override fun shouldShowSupport(): Boolean {
        // Example: emergency off, live support on, preshift off gives false when off shift and
        // true once onShift is true.
        return CityFeatureToggles.isEmergencyEnabled() || hasActiveRoute()
    }

    fun hasActiveRoute(): Boolean {
        return CityFeatureToggles.isLiveSupportAvailable() && (onShift || CityFeatureToggles.isPreshiftSupportEnabled())
    }

    override fun getRequesterEmail(): String {
        return ""
    }

    override fun getDriverInfo(): DriverInfoUiData? {
        return getApplication<Application>().getDriverInfo()
    }

    override fun isInRideSupport(): Boolean = hasRoute
    override fun hasRoute(): Boolean = hasRoute
    override fun isPhoneCallDuringShift(): Boolean = onShift
}
