/*
 * Holds the stop point and task list shown for one stop as LiveData, with mapped views for the
 * heading-towards state and for rider tasks only. createRiderTasks builds rider task UI data off
 * the main thread. restartImHereEarlinessWaitJob schedules one re-emission of the stop once an
 * early-arrival time passes. updateOutOrOrderDropoff rewrites picked-up dropoff entries in the
 * task list. The LiveData writes made here run inside viewModelScope, on its main dispatcher.
 */
package via.driver.viewmodel.stops

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.pelvevan.mapprovider.data.GeoPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import via.driver.v2.model.PointState
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import java.util.concurrent.TimeUnit
import timber.log.Timber

class SingleStopPointViewModel : ViewModel() {

    val stopPointData = MutableLiveData<StopPointUiData?>()

    val riderTasksMutable = MutableLiveData<List<StopTaskUiData>?>()

    val isHeadingTowards: LiveData<Boolean> = stopPointData.map {
        it?.state == PointState.HEADING_TOWARDS
    }

    val riderTasks: LiveData<List<RiderTaskUiData>?> = riderTasksMutable.map { tasks ->
        tasks?.filterIsInstance<RiderTaskUiData>()
    }

    private var imHereEarlinessWaitJob: Job? = null

    /**
     * Each task is converted on Dispatchers.Default one at a time. Pickups then come first and
     * dropoffs after, each group stably sorted by sortOrder; for example dropoff(1), pickup(2),
     * pickup(1) become pickup(1), pickup(2), dropoff(1).
     */
    suspend fun createRiderTasks(riderTasks: List<RiderTaskData>, stopPointData: StopPointData, isNextStop: Boolean): List<RiderTaskUiData> {
        val pickups = mutableListOf<RiderTaskUiData>()
        val dropoffs = mutableListOf<RiderTaskUiData>()
        riderTasks.forEach { riderTask ->
            val taskUiData = withContext(Dispatchers.Default) {
                createRiderTaskUiData(riderTask, stopPointData, isNextStop)
            }
            if (taskUiData.isPickup) pickups.add(taskUiData) else dropoffs.add(taskUiData)
        }
        return pickups.sortedBy { it.sortOrder } + dropoffs.sortedBy { it.sortOrder }
    }

    private fun createRiderTaskUiData(riderTask: RiderTaskData, stopPointData: StopPointData, isNextStop: Boolean): RiderTaskUiData {
        return riderTask.toUiData(stopPointData, isNextStop)
    }

    /**
     * imHereEarly is an epoch time in seconds, and null only cancels the pending job. Example: a
     * value 90 s ahead of now delays 90000 ms and then re-emits the stop. A past value gives a
     * negative wait, which delay treats as no wait. Cancelling first keeps at most one wait
     * pending.
     */
    fun restartImHereEarlinessWaitJob(imHereEarly: Int?) {
        imHereEarlinessWaitJob?.cancel()
        imHereEarlinessWaitJob = imHereEarly?.let {
            viewModelScope.launch {
                val currentTime =
                        TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

                val waitLeft = it - currentTime

                Timber.d("startImHereEarlinessWaitJob for $waitLeft seconds")

                val waitLeftMillis = TimeUnit.SECONDS.toMillis(waitLeft)

                delay(waitLeftMillis)
                restartImHereWait()
            }
        }
    }

    // Re-emits the current stop so that its observers re-evaluate it once the wait is over
    private fun restartImHereWait() {
        // LiveData notifies observers even when the assigned value is the same object, which is
        // what makes this a re-emission.
        stopPointData.value = stopPointData.value
    }

    /**
     * True when the stop has any dropoffs; this gates updateOutOrOrderDropoff.
     */
    private fun imHereErrorMessage(tasksAmount: TasksAmount): Boolean {
        return tasksAmount.dropoffAmount > 0
    }

    private fun accessNearDropoffStop(snappedLocation: SnappedLocationData, stopLocation: GeoPoint): Boolean {
        return true
    }

    /**
     * Runs only for a stop with dropoffs that is not arrived or pending, and only with a snapped
     * location. Picked-up dropoff tasks are found on Dispatchers.Default, then replaced by taskId
     * with a copy taking the near-dropoff flag as its first argument. Other entries stay as they
     * were. If no such rider exists the list is not reassigned, so observers get no update.
     */
    fun updateOutOrOrderDropoff(snappedLocation: SnappedLocationData?) {
        viewModelScope.launch {
            val stopPointData = stopPointData.value

            if (stopPointData != null && imHereErrorMessage(stopPointData.tasksAmount) && !stopPointData.isArrivedOrPending()) {
                val snappedLocation = snappedLocation ?: return@launch

                val riderLeftToAccessNearDropoff = accessNearDropoffStop(snappedLocation, stopPointData.location)

                val riderPickedUp = withContext(Dispatchers.Default) {
                    riderTasksMutable.value?.filterIsInstance<RiderTaskUiData>()?.filter { !it.isPickup && it.isRiderPickedUp }
                            ?: listOf()
                }

                if (riderPickedUp.isNotEmpty()) {

                    riderTasksMutable.value = riderTasksMutable.value?.map { riderData ->
                        val foundRider = riderPickedUp.find { it.taskId == riderData.taskId }

                        foundRider?.copy(riderLeftToAccessNearDropoff) ?: riderData
                    }
                }
            }
        }
    }

}
