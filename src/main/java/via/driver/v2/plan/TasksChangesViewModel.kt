/*
 * Plays a spoken sound when a pickup is added to or removed from the driver's upcoming stop, based
 * on each plan update. onStopPointsUpdate runs on a background dispatcher while holding
 * stopPointsMutex, and compares the stored first stop with the update's first stop. When
 * bothHaveCheckpointType holds, it goes through updateStopPoints, which compares the second stops;
 * otherwise it calls checkPlanChanges directly. The stored list is the shared state these checks
 * read, and it is replaced at the end of each handled update.
 */
package via.driver.v2.plan

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import via.driver.audio.SoundAction
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.v2.service.StopPointDiffKt.bothHaveCheckpointType
import via.driver.v2.service.StopPointDiffKt.hasRemovedPickups
import via.driver.v2.service.StopPointDiffKt.hasUnheldNewPickups
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R

class TasksChangesViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Last stored stops: index 0 feeds the first-stop comparison and index 1 feeds
     * updateStopPoints; it is read and written only while stopPointsMutex is held.
     */
    private var stopPoints: List<StopPointData> = mutableListOf()
    /**
     * Serialises updates so each coroutine compares against the list stored by the one that ran
     * before it.
     */
    private val stopPointsMutex = Mutex()

    private suspend fun checkPlanChanges(
            currentFirstStop: StopPointData,
            newFirstStop: StopPointData,
            newHasPickups: Boolean,
            currentHasPickups: Boolean
    ) {
        // Stops at the same address count as unchanged, whatever their tasks differ in.
        if (currentFirstStop.address == newFirstStop.address) return
        if (!newHasPickups && !currentHasPickups) return //irrelevant - no pickups on either stop

        if (!newHasPickups && currentHasPickups) onPickupRemoved()
        else if (newHasPickups && !currentHasPickups) onPickupAdded()
        else if (newHasPickups && currentHasPickups) { // both stops have pickups: compare their held pickup tasks
            // Held pickups are pickup tasks marked undoable; for example, new [A, B] against
            // current [A] lets hasUnheldNewPickups decide, using the later stops' ids, whether B
            // counts as added.
            val newStopHoldTasks = newFirstStop.riderTasks.filter { it.isPickup() && it.isUndoable }.map { it.id }
            val currentStopHoldTasks = currentFirstStop.riderTasks.filter { it.isPickup() && it.isUndoable }.map { it.id }
            // This is still the previously stored list, because onStopPointsUpdate replaces it
            // only after this call returns.
            val nextStopHoldTasks = stopPoints.flatMap { stopPoint -> stopPoint.riderTasks.filter { it.isPickup() && it.isUndoable }.map { it.id } }

            if (hasUnheldNewPickups(newStopHoldTasks, currentStopHoldTasks, nextStopHoldTasks)) onPickupAdded()
            else if (hasRemovedPickups(newStopHoldTasks, currentStopHoldTasks)) onPickupRemoved()
        }
    }

    private suspend fun updateStopPoints(stopPoints: List<StopPointData>) {
        // Second stored stop; with fewer than two stored stops, the new list is only stored and
        // nothing is announced.
        val currStopPoint = this.stopPoints.getOrNull(1)
        if (currStopPoint != null) { // not the first stop
            val newStopPoint = stopPoints.getOrNull(1)
            val stopHasFinishedRiderTask = currStopPoint.hasFinishedRiderTask()
            // The update has no second stop, so a removal is announced only if the old second stop
            // had the finished-rider-task flag.
            if (newStopPoint == null) {
                if (stopHasFinishedRiderTask) {
                    onPickupRemoved()
                }
                return
            }

            val isPickupCompleted = newStopPoint.hasFinishedRiderTask()
            checkPlanChanges(currStopPoint, newStopPoint, isPickupCompleted, stopHasFinishedRiderTask)
        } else {
            this.stopPoints = stopPoints.toList()
        }
    }

    private suspend fun onPickupAdded() {
        // Callers run on Dispatchers.Default, so this switches to the main thread before calling
        // the audio manager.
        withContext(Dispatchers.Main) {
            ViaDriverApp.getAudioManager().playSoundWithText(SoundAction.SoundActionType.NEW_PICKUP, ViaDriverApp.getAudioManager().localizedResources.getString(R.string.tts_new_pickup))
        }
    }

    private suspend fun onPickupRemoved() {
        withContext(Dispatchers.Main) {
            ViaDriverApp.getAudioManager().playSoundWithText(SoundAction.SoundActionType.PICKUP_CANCELLED, ViaDriverApp.getAudioManager().localizedResources.getString(R.string.tts_pickup_cancelled))
        }
    }

    /**
     * Compares the first stop point the driver had before the update with the first
     * stop point of the update and announces added or cancelled pickups.
     * A missing or internal update, or no previous stop point, only stores the new stops.
     */
    fun onStopPointsUpdate(update: PlanUpdate.StopsUpdateData?) {
        viewModelScope.launch(Dispatchers.Default) {
            stopPointsMutex.withLock {
            val currStopPoint = stopPoints.firstOrNull()
            if (update == null
                    || update.source == StopSource.INTERNAL //Internal update shouldn't trigger a sound
                    || currStopPoint == null) {

                // A null update stores an empty list, so the next update finds no previous stop
                // and is only stored.
                stopPoints = update?.stops?.toList() ?: mutableListOf()
                return@launch
            }

            val newStops = update.stops
            val newStopPoint = newStops.firstOrNull()
            val currStopHasFinishedRiderTask = currStopPoint.hasFinishedRiderTask()
            // The update has no stops, so this returns without storing anything and the old list
            // stays for the next comparison.
            if (newStopPoint == null) {
                if (currStopHasFinishedRiderTask) {
                    onPickupRemoved()
                }
                return@launch
            }

            val newStopHasFinishedRiderTask = newStopPoint.hasFinishedRiderTask()
            if (bothHaveCheckpointType(currStopPoint, newStopPoint)) updateStopPoints(newStops)
            else checkPlanChanges(currStopPoint, newStopPoint, newStopHasFinishedRiderTask, currStopHasFinishedRiderTask)

            // This overwrites the list even when updateStopPoints has already stored its own copy.
            stopPoints = newStops.toList()
            }
        }
    }
}
