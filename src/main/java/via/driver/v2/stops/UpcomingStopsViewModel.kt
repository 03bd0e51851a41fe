/*
 * Turns a list of StopPointData into display rows for the driver's upcoming-stops list, styling
 * each row by its position and attaching ETA and timeliness data. updateUpcomingStops rebuilds the
 * whole list and then starts or cancels a coroutine that flips each row's shown time between ETA
 * and scheduled time. updateStopsEta patches only the ETA fields of the current rows, and it keeps
 * the ETA list so the next rebuild reuses it. Stop selection and dismiss requests go out as single
 * live events, and the analytics events are built from the current rows.
 */
package via.driver.v2.stops

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.util.ui.StopEtaDisplayKt.resolveEtaDisplayMode
import via.driver.v2.analytics.events.UpcomingStopsAnalyticsData
import via.driver.v2.analytics.events.UpcomingStopsScreenDismissed
import via.driver.v2.analytics.events.UpcomingStopsScreenDisplayed
import via.driver.v2.analytics.logEvent
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.shift.FixedLineShiftKt.isFixedLine
import via.viavan.driver.R
import via.driver.viewmodel.stops.BasicStopUiData
import via.driver.viewmodel.stops.RiderTaskData
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopPointEtaData
import via.driver.viewmodel.stops.StopPointViewModel
import via.driver.viewmodel.stops.UpcomingStopPointUiData

class UpcomingStopsViewModel(application: Application) : ResourceViewModel(application) {

    val dismissEvent = SingleLiveEvent<Void>()
    private val upcomingStops = MutableLiveData<List<UpcomingStopPointUiData>>()
    val stopClickEvent = SingleLiveEvent<String>()
    val upcomingStopsData: LiveData<List<UpcomingStopPointUiData>> = upcomingStops
    var selectedId: String? = null
        private set

    private var stopsEtaData: List<StopPointEtaData>? = null
    private var switchTimeJob: Job? = null

    /**
     * Gives non-pickup tasks 0 and pickup tasks 1, so non-pickup tasks come first. sortedWith is
     * stable, so tasks keep their original order within each group.
     */
    private class BooleanFlagComparator : Comparator<RiderTaskData> {
        override fun compare(o1: RiderTaskData, o2: RiderTaskData): Int =
            compareValues(if (o1.isPickup()) 1 else 0, if (o2.isPickup()) 1 else 0)
    }

    /**
     * Yields an empty list when no rows have been set yet, so displaying the screen before any
     * data arrives still logs an event.
     */
    private fun toAnalyticsData(): List<UpcomingStopsAnalyticsData> =
        upcomingStops.value?.map { uiData ->
            UpcomingStopsAnalyticsData(
                stopPointId = uiData.id,
                timelinessType = uiData.stopConfig.timelinessCategory.analyticsValue,
                timeDifference = uiData.stopConfig.timeDifferenceMinutes,
                isApplicableForTimeliness = uiData.isApplicableForTimeliness
            )
        } ?: emptyList()

    val accessibleTitle
        get() = "${getString(R.string.upcoming_stops_title)} ${getString(R.string.talkback_expanded)}"

    /**
     * Only tasks known to the user contribute; for two such tasks the label reads "A · B",
     * and no such tasks gives an empty string.
     */
    private fun buildNotesLabel(stopPointData: StopPointData): String =
        stopPointData.riderTasks
            .filter { it.isKnownToUser }
            .sortedWith(BooleanFlagComparator())
            .joinToString(separator = " · ", transform = LabelSelector)

    // Alternates the shown time of each stop between its ETA and its scheduled time while stops are listed.
    private fun startSwitchTimeDisplayModeJob() {
        // Cancels any earlier loop first, so only one toggling loop writes to the rows. Without
        // this, each rebuild would add another concurrent writer.
        switchTimeJob
            ?.takeIf { it.isActive }
            ?.cancel()

        switchTimeJob = viewModelScope.launch {
            // The condition is re-read every round, so the loop ends by itself once the rows
            // become empty or null.
            while (upcomingStops.value?.isNotEmpty() == true) {
                delay(StopPointViewModel.SWITCH_ETA_DATA_MILLISECONDS.toLong())
                upcomingStops.value = upcomingStops.value?.map {
                    // Rows that have neither ETA nor scheduled time enabled, or that have no time
                    // text, are left untouched, so they never enter the scheduled phase.
                    if (!it.isEtaOrScheduledEnabled() || it.getTimeText().isEmpty()) return@map it
                    return@map it.copy(displayTimeState = BasicStopUiData.DisplayTimeState.SCHEDULED_FOR)
                }

                delay(StopPointViewModel.DISPLAY_SCHEDULED_TIME_MILLISECONDS.toLong())
                upcomingStops.value = upcomingStops.value?.map {
                    // Only rows switched to SCHEDULED_FOR in the first phase go back to ETA. Every
                    // other row keeps the state it already had.
                    if (it.displayTimeState != BasicStopUiData.DisplayTimeState.SCHEDULED_FOR) return@map it
                    return@map it.copy(displayTimeState = BasicStopUiData.DisplayTimeState.ETA)
                }
            }
        }
    }

    /**
     * Fires the id to observers and remembers it as the selection. The expand listener also routes
     * item expansion through here.
     */
    fun selectStop(id: String) {
        stopClickEvent.value = id
        selectedId = id
    }

    fun requestDismiss() {
        dismissEvent.call()
    }

    fun trackDismissed() {
        logEvent(UpcomingStopsScreenDismissed)
    }

    fun trackDisplayed() {
        logEvent(UpcomingStopsScreenDisplayed(toAnalyticsData()))
    }

    /**
     * Lazy, so one listener instance is created and then shared for the life of the view model.
     */
    val expandListener by lazy {
        ExpandListener { selectStop(it.id) }
    }

    /**
     * Stores the ETA list even when there are no rows yet, so a later updateUpcomingStops can pick
     * it up. Each row gets the first entry with a matching id. The row's ETA becomes null when
     * nothing matches or when the list is null.
     */
    fun updateStopsEta(stopsEtaData: List<StopPointEtaData>?) {
        this.stopsEtaData = stopsEtaData
        upcomingStops.value?.let {
            upcomingStops.value = it.map { uiData ->
                uiData.copy(stopEtaData = stopsEtaData?.firstOrNull { it.id == uiData.id })
            }
        }
    }

    fun updateUpcomingStops(upcomingStops: List<StopPointData>, shiftDetails: ShiftStatusUiData?) {
        val cityConfig = ViaDriverApp.getConfigManager().cityConfig
        // A row is applicable for timeliness only when its index is below this limit. For example,
        // a limit of 2 flags indices 0 and 1 only.
        val indicationLimit = cityConfig.features.timelinessEarlyLate.numberOfStopsToShowIndication
        this.upcomingStops.value = upcomingStops.mapIndexed { index, stopPointData ->
            val isNextStop = index == 0
            val etaData = stopsEtaData?.firstOrNull { it.id == stopPointData.id }
            // The display mode is resolved again on every rebuild, so a rebuild resets any toggled
            // state.
            val displayStateText = resolveEtaDisplayMode()
            // hasVisibleRiderTasks is true only when the stop has at least one rider task and
            // every task is known to the user. For example, three tasks with two of them known
            // gives false.
            UpcomingStopPointUiData(
                id = stopPointData.id,
                displayTimeState = displayStateText,
                scheduledForText = getString(R.string.scheduled_for),
                stopEtaData = etaData,
                address = stopPointData.address,
                hasWaitTasks = stopPointData.hasWaitTasks(),
                hasBreakTasks = stopPointData.hasBreakTasks(),
                isCurrentStopPoint = isNextStop,
                location = stopPointData.location,
                hasVisibleRiderTasks = stopPointData.riderTasks.count { it.isKnownToUser } == stopPointData.riderTasks.size && stopPointData.riderTasks.isNotEmpty(),
                scheduledForDataWindow = stopPointData.scheduledForDataWindow,
                state = stopPointData.state,
                tasksAmount = stopPointData.totalRideTaskAmount,
                riderNamesString = buildNotesLabel(stopPointData),
                icon = if (isNextStop) R.drawable.ic_station_current else R.drawable.ic_station_up_next,
                title = if (isFixedLine(shiftDetails)) R.string.bus_stop else R.string.taskless_stop_title,
                titleColor = if (isNextStop) R.color.current_stop_point_eta_value_color else R.color.upcoming_stops_next_stops_eta_text_color,
                isBoldTitles = isNextStop,
                etaTextColor = if (isNextStop) R.color.current_stop_point_arrived_text_color else R.color.upcoming_stops_next_stops_eta_text_color,
                plannedArrivalTime = stopPointData.plannedTimestamp,
                isApplicableForTimeliness = (indicationLimit > index),
                isFixedLineStop = stopPointData.isFixedStop
            )
        }

        // The toggling loop runs only if some row has ETA or scheduled time enabled; otherwise any
        // running loop is stopped. Each rebuild restarts the loop, so its timing starts again from
        // the first delay.
        if (this.upcomingStops.value?.any { it.isEtaOrScheduledEnabled() } == true) {
            startSwitchTimeDisplayModeJob()
        } else {
            switchTimeJob?.cancel()
        }
    }

    /**
     * Supplies the rider name as each task's text in the joined notes label.
     */
    private object LabelSelector : (RiderTaskData) -> CharSequence {
        override fun invoke(task: RiderTaskData) = task.riderName
    }

    /**
     * Wraps a callback so it can be passed to list items, which call expandItem with the row that
     * was expanded.
     */
    class ExpandListener(private val onExpandItem: (UpcomingStopPointUiData) -> Unit) {
        fun expandItem(item: UpcomingStopPointUiData) = onExpandItem(item)
    }
}
