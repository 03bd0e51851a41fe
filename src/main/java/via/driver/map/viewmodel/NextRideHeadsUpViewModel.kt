/*
 * Decides when to show a next-ride heads-up and for how long. onStopPointChanged, gated by a city
 * toggle, publishes notification data for the first pickup with a ride provider, once per new stop
 * point id. displayHeadsUp separately sets visibility to true, logs the display and starts a Timer
 * that later posts false and logs removal. Data and visibility are separate LiveData, so
 * publishing data does not by itself make the heads-up visible.
 */
package via.driver.map.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import via.driver.general.config.CityFeatureToggles
import via.driver.location.RideIndications
import via.driver.model.route.StopPoint
import via.driver.model.task.PickUpTask
import via.driver.v2.analytics.events.NotificationType
import via.driver.v2.analytics.events.OnScreenNotificationDisplayed
import via.driver.v2.analytics.events.OnScreenNotificationRemoved
import via.driver.v2.analytics.logEvent

class NextRideHeadsUpViewModel : ViewModel() {

    private val headsUpVisibility = MutableLiveData<Boolean>()
    private val headsUpData = MutableLiveData<NextRideNotificationData>()

    /**
     * Its id is the dedupe key; it is reset to null by a null stop point so the same stop can
     * trigger again.
     */
    private var lastStopPoint: StopPoint? = null

    private var dismissTimer: Timer? = null

    val headsUpDataLiveData: LiveData<NextRideNotificationData> = headsUpData
    val headsUpVisibilityLiveData: LiveData<Boolean> = headsUpVisibility

    fun isFeatureEnabled(): Boolean = CityFeatureToggles.isPreRideHeadsUpNotificationShown()

    fun onStopPointChanged(stopPoint: StopPoint?) {
        if (isFeatureEnabled()) {
            handleStopPoint(stopPoint)
        }
    }

    /**
     * Each call restarts the dismissal countdown, so repeated displays extend the visible time
     * rather than stacking timers.
     */
    fun displayHeadsUp() {
        logEvent(OnScreenNotificationDisplayed(NotificationType.NEXT_RIDE_HEADS_UP.analyticsName))
        headsUpVisibility.value = true
        scheduleAutoDismiss()
    }

    /**
     * Returns the first pickup whose ride provider is set, or null when none has one.
     */
    private fun findPickupWithProvider(stopPoint: StopPoint): PickUpTask? =
        stopPoint.pickups
            .firstOrNull { (it as PickUpTask).rideDetails.rideProvider != null }

    private fun showHeadsUp(pickUpTask: PickUpTask) {
        val indications = RideIndications().buildIndications(pickUpTask, true)
        val provider = pickUpTask.rideDetails.rideProvider
        provider?.let {
            val data = NextRideNotificationData(it.iconResId, indications)
            headsUpData.value = data
        }
    }

    private fun scheduleAutoDismiss() {
        val displayDurationSeconds = CityFeatureToggles.getNextRideHeadsUpDisplaySeconds()
        // A new Timer is created per display, and the previous one is cancelled so only the latest dismissal runs.
        // A duration of 5 gives 5000 ms.
        dismissTimer?.cancel()
        val timer = Timer()
        dismissTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                dismissHeadsUp()
            }
        }, TimeUnit.SECONDS.toMillis(displayDurationSeconds.toLong()))
    }

    /**
     * Cancelling here keeps a pending dismissal from running after the ViewModel is cleared.
     */
    override fun onCleared() {
        dismissTimer?.cancel()
        dismissTimer = null
        super.onCleared()
    }

    // Runs on the timer thread, hence postValue.
    private fun dismissHeadsUp() {
        logEvent(OnScreenNotificationRemoved(NotificationType.NEXT_RIDE_HEADS_UP.analyticsName))
        headsUpVisibility.postValue(false)
    }

    private fun clearStopPoint() {
        lastStopPoint = null
    }

    /**
     * A new stop is recorded even when no pickup has a provider, so it is not checked again until
     * the id changes or a null stop point arrives.
     */
    private fun handleStopPoint(stopPoint: StopPoint?) {
        when {
            stopPoint == null -> clearStopPoint()
            lastStopPoint?.stopPointId == stopPoint.stopPointId -> Unit
            else -> {
                lastStopPoint = stopPoint
                val pickup = findPickupWithProvider(stopPoint)
                pickup?.let { showHeadsUp(it) }
            }
        }
    }
}
