/*
 * Holds the open and dismiss state for the stopless tasks list. Opening goes through
 * autoOpenState, which carries true for an automatic open after the first scan, false for a driver
 * tap, and null after a reset. openEvent and dismissEvent are fired as separate signals. The
 * paused flag gates only maybeDismiss.
 */
package via.driver.v2.stoplessTasks

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import via.driver.device.SingleLiveEvent
import via.driver.general.ViaDriverApp
import via.driver.v2.analytics.events.StudentsListButtonTapped
import via.driver.v2.analytics.events.StudentsListOpenTrigger
import via.driver.v2.analytics.logEvent

class StoplessTasksViewModel : ViewModel() {

    private val _autoOpenState = MutableLiveData<Boolean>()
    val autoOpenState: LiveData<Boolean>
        get() = _autoOpenState

    val openEvent = SingleLiveEvent<Void?>()
    val dismissEvent = SingleLiveEvent<Void?>()

    var hasDropoffs: Boolean = false
    private var paused: Boolean = false

    /**
     * Auto-opens only when the details screen has not started and the city config flag is on; the
     * analytics event gets true here, while onOpenTasksTapped sends false.
     */
    fun openTasksOnFirstScan(detailsFragmentStarted: Boolean) {
        if (!detailsFragmentStarted && ViaDriverApp.getConfigManager().cityConfig.features.ride.stoplessTasks.openTasksAfterFirstScan) {
            logEvent(StudentsListButtonTapped(true, StudentsListOpenTrigger.MAIN.analyticsValue))
            postAutoOpen(true)
        }
    }

    fun requestOpenTasks() {
        openEvent.call()
    }

    fun pauseAutoOpen() {
        paused = true
    }

    fun resumeAutoOpen() {
        paused = false
    }

    fun onOpenTasksTapped() {
        logEvent(StudentsListButtonTapped(false, StudentsListOpenTrigger.MAIN.analyticsValue))
        postAutoOpen(false)
    }

    fun maybeDismiss() {
        if (!paused) {
            dismissEvent.call()
        }
    }

    /**
     * postValue hands the value to the main thread later, so it can be called from any thread, but
     * if several values are posted before delivery only the last reaches observers.
     */
    fun postAutoOpen(isAutoOpen: Boolean = false) {
        _autoOpenState.postValue(isAutoOpen)
    }

    /**
     * Posting null clears the state, so observers see null rather than the last true or false.
     */
    fun resetAutoOpen(isAutoOpen: Boolean = false) {
        _autoOpenState.postValue(null)
    }
}
