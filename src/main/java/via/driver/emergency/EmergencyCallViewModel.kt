/*
 * Backs the emergency screen: call and location work goes through the repository, and each user
 * action is logged as an analytics event. Triggering the alarm raises a loading flag for two
 * seconds, which a Handler then clears. A granted permission result fires a one-shot event that
 * tells the view to place the call. Clearing the ViewModel resets the flag and drops any pending
 * Handler callback.
 */
package via.driver.emergency

import android.content.pm.PackageManager
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.analytics.event.EmergencyAlarmError
import via.driver.analytics.event.EmergencyAlarmTriggered
import via.driver.analytics.event.EmergencyCallErrorShown
import via.driver.analytics.event.EmergencyCallTriggered
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaDriverApp
import via.driver.network.NetworkCallState
import via.driver.v2.analytics.logEvent
import timber.log.Timber

class EmergencyCallViewModel(private val repository: LocationPublishViewModel) : ViewModel() {

    /**
     * The no-argument Handler binds to the looper of the thread that builds the ViewModel, so the
     * delayed hideLoading runs there.
     */
    private val handler = Handler()

    private val loadingState = MutableLiveData<Boolean>()
    private val emergencyCallEvent = SingleLiveEvent<Void>()

    /**
     * The call state comes straight from the repository, and retryEmergencyCall resets it through
     * clearState.
     */
    fun getNetworkCallState(): LiveData<NetworkCallState> = repository.getCallState()

    fun logAlarmError() {
        logEvent(EmergencyAlarmError())
    }

    fun getEmergencyCallEvent(): SingleLiveEvent<Void> = emergencyCallEvent
    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun triggerAlarm() {
        logEvent(EmergencyAlarmTriggered())
        // Each call posts its own hideLoading, so the flag is cleared 2000 ms after the first
        // call, even if a second call comes 1500 ms later.
        showLoadingTemporarily()
    }

    private fun showLoadingTemporarily() {
        loadingState.value = true
        handler.postDelayed(this::hideLoading, 2000)
    }

    private fun hideLoading() {
        loadingState.value = false
    }

    fun retryEmergencyCall() {
        repository.clearState()
    }

    fun logCallErrorShown() {
        logEvent(EmergencyCallErrorShown())
    }

    fun logCallTriggered() {
        logEvent(EmergencyCallTriggered())
    }

    /**
     * If any entry is denied, no event fires, so [GRANTED, DENIED] does nothing; an empty array is
     * only logged.
     */
    fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        if (grantResults.isEmpty()) {
            Timber.w("Launch flow: permission result empty array")
            return
        }
        val permissionDenied = grantResults.any { it == PackageManager.PERMISSION_DENIED }

        // 1061 is the request code of the emergency call permission request
        if (requestCode == 1061 && permissionDenied.not()) {
            Timber.i("Emergency call flow: permission granted")
            emergencyCallEvent.call()
        }
    }

    override fun onCleared() {
        super.onCleared()
        loadingState.value = false
        // A null token removes every pending message, including a hideLoading still waiting out
        // its two seconds.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Passes the session manager's current location to the repository, which owns the publish and
     * its resulting call state.
     */
    fun requestEmergencyCall() {
        repository.publishLocation(ViaDriverApp.getSessionManager().currentLocation)
    }
}
