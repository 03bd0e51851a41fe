/*
 * Turns one rider task into the data behind a task-info screen: a header with a pickup or dropoff
 * icon and hint, the task title, and an ordered list of items. showTask builds that data and
 * publishes it together with the raw task. The published task id is then the shared state that
 * selectTask, handleStopPoints and closeTaskInfo compare against, and until showTask has run that
 * id is null. When fresh lists arrive, selectTask re-renders the matching task, while
 * handleStopPoints fires dismissEvent once no stop still holds it.
 */
package via.driver.v2.tasks

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.util.ui.DriverImageUtils
import via.driver.v2.analytics.events.TaskInfoScreenClose
import via.driver.v2.analytics.logEvent
import via.driver.v2.analytics.TaskListsKt.toScheduledTimeRange
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopTaskUiData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import via.viavan.driver.R

class TaskInfoViewModel(application: Application) : ResourceViewModel(application) {

    /**
     * Holds the screen data currently shown; its id is the key every lookup in this class matches
     * on.
     */
    private val taskInfoLive = MutableLiveData<TaskInfoUiData>()
    val taskInfo: LiveData<TaskInfoUiData> = taskInfoLive

    /**
     * Fired with no payload when the shown task is no longer found in any stop.
     */
    val dismissEvent = SingleLiveEvent<Void>()

    private val taskDataLive =
        MutableLiveData<StopTaskUiData.RiderTaskUiData>()
    val taskData: LiveData<StopTaskUiData.RiderTaskUiData> = taskDataLive

    fun closeTaskInfo(stopPointId: String?) {
        // Only logs the close; the stop point id and task id may each be null, for example when
        // nothing has been shown yet.
        logEvent(TaskInfoScreenClose(stopPointId, taskInfoLive.value?.id))
    }

    /**
     * Icon and title come from different keys, so the travel-reason row can reuse the rider_notes
     * icon under the travel_reason title.
     */
    private fun createTaskNoteItem(
        taskId: String,
        key: String,
        titleKey: String,
        value: String,
    ): TaskInfoTravelReasonItemUiData {
        return TaskInfoTravelReasonItemUiData(
            taskId,
            DriverImageUtils.getTaskAssetUrl(
                context,
                TASK_INFO_ICON_KEY,
                key
            ),
            localizedTitle(titleKey),
            value
        )
    }

    /**
     * Uses one key for both the icon lookup and the title, e.g. "emergency_phone" gives the
     * task_info_emergency_phone title.
     */
    private fun createNoteItem(
        taskId: String,
        key: String,
        value: String
    ): TaskInfoBasicItemUiData {
        return TaskInfoBasicItemUiData(
            taskId,
            DriverImageUtils.getTaskAssetUrl(
                context,
                TASK_INFO_ICON_KEY,
                key
            ),
            localizedTitle(key),
            value
        )
    }

    fun handleStopPoints(stopPoints: List<StopPointData>?) {
        // A null list counts as not containing the task, so it also dismisses.
        if (!hasCurrentTaskInStops(stopPoints)) dismissEvent.call()
    }

    fun selectTask(tasksUiData: List<RiderTaskUiData>?) {
        // Takes the first task whose id matches; with a null list or no match the screen keeps its
        // current data.
        val selectedRideTask = tasksUiData?.find { it.taskId == taskInfoLive.value?.id }
        selectedRideTask?.let { showTask(it) }
    }

    private fun hasCurrentTaskInStops(stopPoints: List<StopPointData>?) =
        stopPoints?.any { it.riderTasks.any { it.id == taskInfoLive.value?.id } } ?: false

    private fun emergencyItems(taskData: RiderTaskUiData): List<TaskInfoBasicItemUiData> {
        val items: MutableList<TaskInfoBasicItemUiData> = ArrayList()
        val taskId = taskData.taskId
        val taskNotes = taskData.taskNotes
        // Adds at most one row, and only when both the notes and the phone are non-null.
        taskNotes?.emergencyPhone?.let {
            items.add(
                createNoteItem(
                    taskId,
                    "emergency_phone",
                    it
                )
            )
        }
        return items
    }

    private fun travelReasonItems(taskData: RiderTaskUiData): List<TaskInfoTravelReasonItemUiData> {
        val items: MutableList<TaskInfoTravelReasonItemUiData> = ArrayList()
        // Adds at most one row, only when a travel reason is present.
        taskData.travelReason?.let {
            items.add(
                createTaskNoteItem(
                    taskData.taskId,
                    "rider_notes",
                    "travel_reason",
                    it
                )
            )
        }
        return items
    }

    private fun scheduleAndNotesItems(taskData: RiderTaskUiData): List<TaskInfoBasicItemUiData> {
        val items: MutableList<TaskInfoBasicItemUiData> = ArrayList()
        val taskId = taskData.taskId
        val taskNotes = taskData.taskNotes
        // Without notes, both note rows are skipped but the scheduled time is still checked.
        if (taskNotes != null) {
            taskNotes.riderNotes?.let {
                items.add(
                    createNoteItem(
                        taskId,
                        "rider_notes",
                        it
                    )
                )
            }
            // show pickup notes if is pickup, dropoff notes otherwise
            val rideNotes = if (taskData.isPickup()) taskNotes.pickupNotes else taskNotes.dropoffNotes
            // A pickup task shows pickup notes only, any other task shows dropoff notes only.
            rideNotes?.let { items.add(createNoteItem(taskId, "ride_notes", it)) }
        }
        val scheduledTime = toScheduledTimeRange(taskData.bookingWindow).formattedWindow
        // An empty formatted window adds no row.
        if (scheduledTime.isNotEmpty()) {
            items.add(createNoteItem(taskId, "scheduled_time", scheduledTime))
        }
        return items
    }

    /**
     * The address row is always built; each flag is true only when its sub-address is non-null and
     * non-empty.
     */
    private fun statusItem(taskData: RiderTaskUiData) =
        TaskInfoAddressItemUiData(
            taskData.taskId,
            taskData.isPickup(),
            taskData.pickupAddress,
            !taskData.pickupSubAddress.isNullOrEmpty(),
            taskData.pickupSubAddress,
            taskData.dropoffAddress,
            !taskData.dropoffSubAddress.isNullOrEmpty(),
            taskData.dropoffSubAddress
        )

    /**
     * Row order: emergency phone, travel reason, rider notes, ride notes, scheduled time, then
     * address; a task with only a booking window gives a scheduled-time row followed by the
     * address row.
     */
    private fun buildItems(taskData: RiderTaskUiData): List<TaskInfoItem> {
        val items: MutableList<TaskInfoItem> = ArrayList()
        items.addAll(emergencyItems(taskData))
        items.addAll(travelReasonItems(taskData))
        items.addAll(scheduleAndNotesItems(taskData))
        items.add(statusItem(taskData))
        return items
    }

    /**
     * Looks the string resource up by name at runtime, so every key passed here needs a matching
     * task_info_ string resource.
     */
    private fun localizedTitle(key: String) =
        getString(context.resources.getIdentifier("task_info_$key", "string", context.packageName))

    fun showTask(taskData: RiderTaskUiData) {
        // Both the icon and the hint string are chosen by isPickup, so a pickup task gets the
        // pickup pair and any other task the dropoff pair.
        val taskInfoUiData = TaskInfoUiData(
            taskData.taskId,
            if (taskData.isPickup()) R.drawable.ic_task_info_pickup else R.drawable.ic_task_info_dropoff,
            getString(if (taskData.isPickup()) R.string.stop_point_task_hint_pickup else R.string.stop_point_task_hint_dropoff),
            taskData.title,
            buildItems(taskData)
        )
        taskInfoLive.value = taskInfoUiData
        taskDataLive.value = taskData
    }

    companion object {
        /**
         * Asset category passed with every row key when resolving icon URLs.
         */
        private val TASK_INFO_ICON_KEY = "task_info_icon"
    }
}
