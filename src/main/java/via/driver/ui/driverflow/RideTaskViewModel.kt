/*
 * Decides how the driver reaches a rider for a task and reports the result through LiveData
 * streams that the UI observes. The result is either a phone number to dial, a ride id awaiting
 * confirmation, or a ride id that has started.
 */
package via.driver.ui.driverflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import via.driver.general.config.CityFeatureToggles
import via.driver.location.CallCapability
import via.driver.location.StringUtils
import via.driver.device.SingleLiveEvent
import via.driver.model.task.RiderTask

class RideTaskViewModel : ViewModel() {

    interface RideTaskListener {
        fun onRideCalled(rideId: Long)
        fun onConfirmationChanged(confirmed: Boolean)
        fun onRideStarted(rideId: Long)
    }


    private val _contactPhone = SingleLiveEvent<String>()
    val contactPhone: LiveData<String>
        get() = _contactPhone

    private val _confirmRideId = SingleLiveEvent<Long>()
    val confirmRideId: LiveData<Long>
        get() = _confirmRideId

    private val _startedRideId = SingleLiveEvent<Long>()
    val startedRideId: LiveData<Long>
        get() = _startedRideId

    private fun notifyCallingRide(rideId: Long) {
        CallCapability.getInstance().notifyCallingRide(rideId)
    }

    /**
     * Exactly one stream fires per call, and the cases are checked in order. When direct calling
     * is enabled and the phone is not blank, the phone wins even if confirmation was requested.
     * Otherwise a confirmation is requested if asked for. Otherwise CallCapability is told about
     * the ride and the ride is marked started. Setting value must happen on the main thread.
     */
    fun handleRiderTask(riderTask: RiderTask, withConfirmation: Boolean) {
        val contact = riderTask.riderInfo.contact
        when {
            CityFeatureToggles.isDirectCallEnabled() && contact != null && !StringUtils.isBlankOrNullString(contact.phone) -> {
                _contactPhone.value = contact.phone
            }
            withConfirmation -> {
                _confirmRideId.value = riderTask.rideId
            }
            else -> {
                notifyCallingRide(riderTask.rideId)
                _startedRideId.value = riderTask.rideId
            }
        }
    }

    fun setActiveRide(rideId: Long) {
        _startedRideId.value = rideId
        notifyCallingRide(rideId)
    }
}
