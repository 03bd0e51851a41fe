package via.driver.viewmodel.stops

import android.app.Application
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import java.util.concurrent.TimeUnit
import timber.log.Timber
import via.driver.analytics.event.EndBreakSource
import via.driver.analytics.event.EndBreakTaskButtonTap
import via.driver.analytics.event.StartBreakTaskButtonTap
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.model.task.NoShowDetails
import via.driver.network.BaseError
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.ui.adapter.ReasonWrapper
import via.driver.v2.analytics.logEvent
import via.driver.v2.model.PointState
import via.driver.v2.navigation.DistanceData
import via.driver.v2.network.plan.DriverCallRiderRequestBody
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.network.plan.StopUpdateStatusType
import via.driver.v2.network.plan.UpdateStopStatusRequestBody
import via.driver.v2.network.plan.UpdateStopStatusResponse
import via.driver.v2.plan.PlanRepository
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.TaskUiExtensionsKt.toRiderTaskUiData
import via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData
import via.driver.viewmodel.stops.StopTaskUiData.WaitTaskUiData
import via.viavan.driver.R

/**
 * One stop of the plan and its tasks, for the stop screens. The plan's stops come in through
 * onStopPointsUpdate; the shown stop is mapped to StopPointUiData and its tasks to StopTaskUiData.
 * Task actions go out as StopAction lists on actionEvents (the plan view model runs them), and
 * arrival and departure go to the server as stop status updates. Subclasses react through the
 * protected hooks.
 */
open class StopPointViewModel(application: Application, protected val planRepository: PlanRepository) : ResourceViewModel(application) {

    /**
     * A rider matched by a scan; validUntil is the end of its undo window in millis, once set.
     */
    data class SuccessfulScanData(
        val isPickup: Boolean,
        val riderName: String?,
        val taskId: String,
        val stopId: String?,
        val isInCurrentStop: Boolean,
        val validUntil: Long? = null
    )

    class WaitTaskTimerException(message: String) : Exception(message)

    val stopPointData = MutableLiveData<StopPointUiData?>()

    /** Every task of the shown stop: rider tasks, then breaks, then waits. */
    val riderTasksMutable = MutableLiveData<List<StopTaskUiData>>()

    val stopTasks: LiveData<List<RiderTaskUiData>> = riderTasksMutable.map { tasks -> tasks.filterIsInstance<RiderTaskUiData>() }

    val actionEvents = MutableLiveData<List<StopAction>>()

    val imHereTapEvent = SingleLiveEvent<Void>()

    /** True while a call-rider request is in flight. */
    val loadingLive = MutableLiveData<Boolean>()

    /** The failure of the last call-rider or stop status request. */
    val errorLive = SingleLiveEvent<BaseError?>()

    private val imHereState = MutableLiveData<ImHereState>()
    private val currentBreakState = MutableLiveData<BreakTaskUiData?>()
    private val stopPointActionState = MutableLiveData<ArrivedAnimationData?>()

    /** Id of the stop shown; null before the first update and after the stop left the plan. */
    var currentStopId: String? = null
        private set

    // The plan's current stop: the first of the remaining stops
    private var activeStopId: String? = null
    private var snappedLocation: SnappedLocationData? = null
    private var imHereTappedStopId: String? = null

    fun getCurrentBreakState(): LiveData<BreakTaskUiData?> = currentBreakState

    fun getImHereState(): LiveData<ImHereState> = imHereState

    fun getStopPointActionState(): LiveData<ArrivedAnimationData?> = stopPointActionState

    fun getActiveStopId(): String? = activeStopId

    fun isDuringBreak(breakTask: BreakTaskUiData?): Boolean = breakTask?.isOnBreak == true

    fun wasImHereTapped(): Boolean = currentStopId != null && imHereTappedStopId == currentStopId

    /**
     * Shows newStopPointId, or the plan's current stop when it is null. A shown stop that is no
     * longer in the plan is cleared.
     */
    open fun onStopPointsUpdate(stopPoints: MutableList<StopPointData>,
                                newStopPointId: String?,
                                stopPointEtaData: StopPointEtaData?,
                                lastInCallAdvancedTH: Boolean?) {
        val activeStop = stopPoints.firstOrNull()
        activeStopId = activeStop?.id
        currentBreakState.value = activeStop?.breakTasks?.map { toBreakUiData(it, activeStop) }?.firstOrNull { it.isOnBreak }

        val stop = stopPoints.firstOrNull { it.id == (newStopPointId ?: activeStopId) }
        if (stop == null) {
            currentStopId = null
            riderTasksMutable.value = emptyList()
            onTasksCleared()
            onStopPointsClear()
            return
        }

        val previous = stopPointData.value?.takeIf { it.id == stop.id }
        val isCurrent = stop.id == activeStopId
        val riderTasks = stop.riderTasks.map { task ->
            // Keeps the open task menu across updates
            val expanded = riderTasksMutable.value?.any { it is RiderTaskUiData && it.taskId == task.id && it.isExpandedMenuOpen } == true
            // The city's call-rider switches (and its advanced call) show the row's call button; the terminal is asked for the stop's fare product.
            toRiderTaskUiData(task, true, CityFeatureToggles.isCallRiderEnabled(), CityFeatureToggles.isCallRiderAvailableOnDropoff(),
                CityFeatureToggles.isAdvanceDriverCallRiderAvailable(),
                task.isPickup && stop.isArrivedOrPending, true, isCurrent,
                stop.address, stop.description, stop.arrivalCodes?.productCode, null, emptyList(), expanded, "")
        }
        val breakTasks = stop.breakTasks.map { toBreakUiData(it, stop) }
        val waitTasks = stop.waitTasks.map { WaitTaskUiData(it.id, it.stopPointId, it.taskStatus) }
        val isArrivedHandled = stop.isArrivedOrPending || imHereTappedStopId == stop.id

        val uiData = StopPointUiData(stop.id,
            if (stopPointEtaData != null) BasicStopUiData.DisplayTimeState.ETA else BasicStopUiData.DisplayTimeState.SCHEDULED_FOR,
            getString(R.string.scheduled_for), stopPointEtaData, stop.totalRideTaskAmount, stop.state, stop.location, isCurrent,
            stop.scheduledForDataWindow, stop.address, stop.time, riderTasks, breakTasks, waitTasks, stop.description, false,
            !stop.description.isNullOrEmpty(), stop.address, stop.state == PointState.PENDING_TASKS, 0,
            lastInCallAdvancedTH ?: previous?.isInsideAdvancedDriverCallRiderThreshold ?: false, stop.stopTimerData, stop.isFixedStop,
            getString(R.string.add_rider), previous?.isAutoLeaveRadiusEntered ?: false, stop.plannedTimestamp, null, isArrivedHandled,
            riderTasks.firstNotNullOfOrNull { it.telexisProductCode })

        stopPointData.value = uiData
        imHereState.value = toImHereState(stop)
        // The hook still sees the previous currentStopId, so it can tell a change of stop.
        onStopPointDataUpdated(uiData)
        currentStopId = uiData.id
        if (isArrivedHandled && previous?.isArrivedHandled != true) {
            onArrivalHandled()
        }

        val tasks = riderTasks + breakTasks + waitTasks
        riderTasksMutable.value = tasks
        onRiderTasksChanged(tasks)
        onBreakTasksChanged(breakTasks)
    }

    fun updateSnappedLocation(snappedLocationData: SnappedLocationData?) {
        snappedLocation = snappedLocationData
        setSnappedLocation(snappedLocationData)
    }

    /** Marks the shown stop as arrived, here and on the server (automatic: the automatic "I'm here", sent as is_auto). */
    @JvmOverloads
    fun onImHereTapped(automatic: Boolean = false) {
        val stop = stopPointData.value ?: return
        imHereTappedStopId = stop.id
        stopPointActionState.value = ArrivedAnimationData.ArrivedNoneTerminalAnimationData(true, R.raw.arrived_lottie_animation, R.string.current_stop_arrived)
        sendStopStatus(stop.id, StopUpdateStatusType.ARRIVED, automatic)
        // Every field but arriveTsInSec (mask bit 0x400) and isArrivedHandled (0x8000000) is kept.
        stopPointData.value = StopPointUiData.`copy$default`(stop, null, null, null, null, null, null, null, false, null, null,
            TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), null, null, null, null, false, false, null, false, 0, false,
            null, false, null, false, 0.0, null, true, null, 0x17FFFBFF, null)
        onArrivalHandled()
    }

    fun onLeaveStation(stopId: String, automatic: Boolean = false) {
        Timber.d("Leaving stop $stopId, automatic = $automatic")
        stopPointActionState.value = null
        sendStopStatus(stopId, StopUpdateStatusType.DEPARTED, automatic)
    }

    fun showLeaveStation(stopId: String) {
        onLeaveStation(stopId, false)
    }

    open fun onTaskAction(actionData: RiderTaskActionData) {
        // A walk-on's action (the add-rider page's booking) carries no task: his ride's pickup at this stop is picked up.
        val task = actionData.taskData ?: actionData.paymentUiData?.let { walkOn ->
            riderTasksMutable.value?.filterIsInstance<RiderTaskUiData>()?.firstOrNull { it.isPickup && it.rideId == walkOn.rideId }
        } ?: return
        actionEvents.value = listOf(StopAction.PickupDropOffActionStart(task.taskId, actionData.identifierType, actionData.chosenPaymentMethodId))
    }

    fun postNoShow(task: RiderTaskUiData, reason: ReasonWrapper?, identifierType: IdentifierType) {
        val details = reason?.let { NoShowDetails(it.id, it.text) }
        actionEvents.value = listOf(StopAction.NoShowActionStart(task.taskId, identifierType, details))
    }

    /** Starts the break. */
    fun postTaskEvent(task: BreakTaskUiData) {
        actionEvents.value = listOf(StopAction.StartBreakAction(task.taskId, task.stopId))
    }

    open fun onStartBreakTaskButtonTap(taskData: BreakTaskUiData) {
        logEvent(StartBreakTaskButtonTap(taskData.stopId, taskData.taskId, taskData.fixedDurationSec, taskData.duration,
            taskData.actualStartTs, distanceToStop()?.toDouble()))
    }

    open fun onEndBreakTaskButtonTap(taskData: BreakTaskUiData) {
        logEvent(EndBreakTaskButtonTap(taskData.stopId, taskData.taskId, taskData.fixedDurationSec, taskData.duration, taskData.actualStartTs))
        actionEvents.value = listOf(StopAction.EndBreakAction(taskData.taskId, taskData.stopId, EndBreakSource.TASK_BUTTON, taskData.duration))
    }

    /** The end-break confirmation dialog's answer: a confirmed break is ended. */
    fun onBreakConfirmResult(confirmed: Boolean, taskData: BreakTaskUiData?) {
        if (confirmed && taskData != null) {
            actionEvents.value = listOf(StopAction.EndBreakAction(taskData.taskId, taskData.stopId, EndBreakSource.CONFIRMATION_DIALOG, taskData.duration))
        }
    }

    /** The break-over dialog was dismissed: the break is ended. */
    fun onBreakOverDismissed(taskData: BreakTaskUiData?) {
        taskData ?: return
        actionEvents.value = listOf(StopAction.EndBreakAction(taskData.taskId, taskData.stopId, EndBreakSource.BREAK_OVER_DIALOG, taskData.duration))
    }

    fun callRider(task: RiderTaskUiData) {
        loadingLive.value = true
        planRepository.callRider(DriverCallRiderRequestBody(task.rideId), object : ViaCallback<ViaBaseResponse> {
            override fun onSuccess(response: ViaBaseResponse) {
                loadingLive.postValue(false)
            }
            override fun onError(error: BaseError?) {
                Timber.w("Call rider failed for ride ${task.rideId}: ${error?.message}")
                loadingLive.postValue(false)
                errorLive.postValue(error)
            }
        })
    }

    /** Whether the shown stop, when it is the current one, is within the advance call-rider distance. */
    fun onDistanceUpdated(distanceData: DistanceData?) {
        val stop = stopPointData.value?.takeIf { it.isLastPoint() } ?: return
        val distance = distanceData?.routeDistance ?: distanceData?.arealDistance ?: return
        val advance = ViaDriverApp.getConfigManager().cityConfig.features.ride.callRider.advance
        val inside = advance.enabled && distance <= advance.maxDistanceForCallM
        if (inside != stop.isInsideAdvancedDriverCallRiderThreshold) {
            stop.setInsideAdvancedDriverCallRiderThreshold(inside)
            stopPointData.value = stop
        }
    }

    fun isNoShowReasonEnabled(): Boolean {
        val reason = ViaDriverApp.getConfigManager().cityConfig.features.ride.noShow.reason
        return reason.enabled && reason.reasonsItems.isNotEmpty()
    }

    protected fun isWithinRadius(distanceMeters: Float, radiusMeters: Int): Boolean = distanceMeters <= radiusMeters

    protected open fun onStopPointDataUpdated(stopData: StopPointUiData?) {}

    protected open fun onStopPointsClear() {}

    protected open fun onTasksCleared() {}

    protected open fun onRiderTasksChanged(tasks: List<StopTaskUiData>) {}

    protected open fun onBreakTasksChanged(tasks: List<BreakTaskUiData>) {}

    protected open fun onArrivalHandled() {}

    protected open fun setSnappedLocation(snappedLocationData: SnappedLocationData?) {}

    private fun toBreakUiData(task: BreakTaskData, stop: StopPointData): BreakTaskUiData {
        val nowSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()).toDouble()
        // Seconds left: to the end of a started break, else its whole duration
        val left = task.endTs?.let { it - nowSeconds } ?: task.durationSeconds
        return BreakTaskUiData(task.id, task.stopPointId, task.taskStatus, stop.id == activeStopId, task.durationSeconds,
            task.actualStartTs, null, stop.isArrivedOrPending, task.endTs, null, left)
    }

    /**
     * "I'm here" may be tapped within the city's distance of the stop (when the position is known) and from its
     * earliness allowance before the stop's planned time, both by the stop's kind of task, as ImHereTracker ranks them.
     */
    private fun toImHereState(stop: StopPointData): ImHereState {
        val ride = ViaDriverApp.getConfigManager().cityConfig.features.ride
        val meters = ride.imHereDistanceThresholds
        val early = ride.imHereEarlinessThresholds
        val (maxMeters, earlySeconds) = when {
            stop.hasBreakTasks() -> meters.breakTaskMeter to early.breakTaskEarlinessAllowedSeconds
            stop.hasWaitTasks() -> meters.waitTaskMeter to early.waitTaskEarlinessAllowedSeconds
            stop.riderTasks.any { it.isPickup } -> meters.pickupTaskMeter to early.pickupTaskEarlinessAllowedSeconds
            stop.riderTasks.isNotEmpty() -> meters.dropoffTaskMeter to early.dropoffTaskEarlinessAllowedSeconds
            else -> meters.tasklessTaskMeter to early.tasklessStopEarlinessAllowedSeconds
        }
        val earliest = (stop.plannedTimestamp - earlySeconds).toInt()
        val byTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) >= earliest
        return ImHereState((distanceToStop() ?: 0f) <= maxMeters, ImHereValidByTimeState(byTime, stop.riderTasks.map { it.id }, earliest))
    }

    private fun distanceToStop(): Float? {
        val location = snappedLocation?.snappedLocation ?: return null
        val stop = stopPointData.value ?: return null
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, stop.location.latitude, stop.location.longitude, result)
        return result[0]
    }

    private fun sendStopStatus(stopId: String, status: StopUpdateStatusType, automatic: Boolean) {
        val body = UpdateStopStatusRequestBody(null, null, stopId, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
            null, status, null, automatic)
        planRepository.updateStopStatus(body, object : ViaCallback<UpdateStopStatusResponse> {
            override fun onSuccess(response: UpdateStopStatusResponse) {}
            override fun onError(error: BaseError?) {
                Timber.w("Stop status $status failed for $stopId: ${error?.message}")
                errorLive.postValue(error)
            }
        })
    }

    companion object {
        const val SWITCH_ETA_DATA_MILLISECONDS = 10000
        const val DISPLAY_SCHEDULED_TIME_MILLISECONDS = 5000
        const val undoTimerTickMillis = 1000L
    }
}
