/*
 * loadPlan fetches the plan. applyPlan then stores its id and flags in planState, remaps the stops
 * and posts the shift snapshot, driver requests, passenger counts and a stop or stopless update.
 * For an on-shift, stop-based plan it also starts a route request unless one is already running;
 * RouteCallback finishes that request and posts route points only for a route of the current plan.
 * Rider task and unexpected ride actions go through pendingActions: schedule delays the send by
 * undoTimerMs, flush sends at once, cancelPending drops it, and markTask rewrites a task's status
 * in stops and reposts the update. Break and drop-off-all requests are sent without delay.
 */
package via.driver.v2.plan

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.model.task.NoShowDetails
import via.driver.network.BaseError
import via.driver.network.ViaBaseResponse
import via.driver.network.ViaCallback
import via.driver.v2.model.navigation.Location
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.navigation.toLocationHistory
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.network.plan.DriverRequests
import via.driver.v2.network.plan.DropOffAllRequestBody
import via.driver.v2.network.plan.GetCurrentRouteResponse
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.IdentifierType
import via.driver.v2.network.plan.PassengerCounts
import via.driver.v2.network.plan.RiderTaskStatus
import via.driver.v2.network.plan.RiderTasksRequestBody
import via.driver.v2.network.plan.RiderTasksResponse
import via.driver.v2.network.plan.UnexpectedRideTaskData
import via.driver.v2.network.plan.UnexpectedRideTaskRequestBody
import via.driver.v2.network.plan.UpdateBreakWaitRequestBody
import via.driver.v2.network.plan.UpdateBreakWaitStatus
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.viewmodel.stops.RiderTaskData
import via.driver.viewmodel.stops.StopPointViewModel.SuccessfulScanData
import via.driver.viewmodel.stops.StopAction
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopTask
import via.driver.viewmodel.stops.WaitTaskNotificationUiData

/**
 * Holds the driver's plan: loads it, maps its stops, and sends the task actions the screens report.
 * Rider task actions wait for the undo window (the city's undo timer) before they are sent, so an
 * undo within the window cancels them; a successful action reloads the plan.
 */
class PlanViewModel(application: Application, private val planRepository: PlanRepository) :
        ResourceViewModel(application),
        BasePlanViewModel,
        RegularStopMapper by RegularStopMapperImpl() {

    /**
     * Internal so RouteCallback can clear its ETA flag and store the accepted route's navigation
     * id and threshold.
     */
    internal val planState = PlanState()
    /**
     * Handed back to mapStops on each load together with planState, and rewritten by markTask
     * between loads.
     */
    private var stops: List<StopPointData> = emptyList()
    /**
     * Always the tasks of stops flattened in order. findTask searches only this list, so it is
     * rebuilt whenever stops change.
     */
    private var riderTasks: List<RiderTaskData> = emptyList()
    private var vehicleId: String? = null
    private var cityId: String? = null
    /**
     * Both ids are overwritten by every successful route response, even one ignored as not
     * belonging to the plan.
     */
    private var executionPlanId: String? = null
    private var routeId: String? = null
    /**
     * Maps a task id or unexpected ride identifier to its delayed job and the send it will run. An
     * entry leaves the map when it fires, is flushed or is canceled.
     */
    private val pendingActions = HashMap<String, Pair<Job, () -> Unit>>()

    private val planUpdate = MutableLiveData<PlanUpdate?>()
    val planUpdateLive: LiveData<PlanUpdate?> get() = planUpdate
    private val shiftStatus = MutableLiveData<ShiftStatusUiData>()
    val shiftStatusLive: LiveData<ShiftStatusUiData> get() = shiftStatus
    private val planErrors = MutableLiveData<BaseError?>()
    val errors: LiveData<BaseError?> get() = planErrors
    private val undoTask = MutableLiveData<UnexpectedRideTaskSnackBarData?>()
    val undoTaskLive: LiveData<UnexpectedRideTaskSnackBarData?> get() = undoTask
    private val isPlanVisible = MutableLiveData(false)
    fun getIsPlanVisible(): LiveData<Boolean> = isPlanVisible
    private val route = MutableLiveData<RoutePointsUiData?>()
    val routeLive: LiveData<RoutePointsUiData?> get() = route
    private val prompt = MutableLiveData<PlanOutcome?>()
    val promptLive: LiveData<PlanOutcome?> get() = prompt
    private val notification = MutableLiveData<WaitTaskNotificationUiData>()
    val notificationLive: LiveData<WaitTaskNotificationUiData> get() = notification
    private val driverRequests = MutableLiveData<DriverRequests?>()
    val driverRequestsLive: LiveData<DriverRequests?> get() = driverRequests
    private val passengersCount = MutableLiveData<PassengerCounts?>()
    /** The riders on board as the plan counts them (the rider counter's baseline). */
    val passengersCountLive: LiveData<PassengerCounts?> get() = passengersCount

    /**
     * Read from the city config on each access, so a change applies to the next scheduled action;
     * a setting of 5 seconds gives 5000 ms.
     */
    override val undoTimerMs: Long
        get() = TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.tasksList.undoTaskTimerInSeconds.toLong())

    /**
     * The coroutine only carries the fetch, and the result comes through the callback. applyPlan
     * posts with postValue, so its values reach observers on the main thread from whatever thread
     * runs the callback.
     */
    override fun loadPlan() {
        viewModelScope.launch {
            planRepository.fetchPlan(object : ViaCallback<GetPlanResponse> {
                override fun onSuccess(result: GetPlanResponse) {
                    applyPlan(result)
                }

                override fun onError(error: BaseError?) {
                    planErrors.postValue(error)
                }
            })
        }
    }

    private fun applyPlan(response: GetPlanResponse) {
        // The snapshot compares against the stored plan id, so it is taken before the new plan is stored.
        val snapshot = planState.toPlanSnapshot(response)
        // Expected distance and ETA are not passed, so each load leaves them null in planState.
        planState.setPlan(planId = response.planId, flags = response.flags, forced = response.autoShiftSwitchOnStopArrival)
        vehicleId = response.vehicleId
        cityId = response.cityId.toString()
        // The previous stops are passed in along with planState; the result replaces them, and
        // riderTasks is rebuilt from it.
        stops = mapStops(context, response, planState, stops)
        riderTasks = stops.flatMap { it.riderTasks }
        shiftStatus.postValue(snapshot)
        driverRequests.postValue(response.driverRequests)
        passengersCount.postValue(response.passengersCount)
        val onShift = snapshot.isActive()
        // applyPlan posts with StopSource.EXTERNAL and markTask posts with INTERNAL, which lets
        // observers tell the two apart.
        planUpdate.postValue(if (planState.isStopless()) PlanUpdate.StoplessTasksUpdateData(riderTasks, onShift, response.planId)
                             else PlanUpdate.StopsUpdateData(stops, StopSource.EXTERNAL, response.planId))
        isPlanVisible.postValue(onShift && planState.isStopless())
        // tryStartEtaRequest(false, true) wins only when no route request is in flight, so reloads
        // during one start no other. The flag is cleared by RouteCallback on either outcome, or by
        // loadRoute when there is no vehicle.
        if (onShift && planState.isStopBased() && planState.tryStartEtaRequest(false, true)) {
            // Every route loaded from a plan load carries NAVIGATION_ID_CHANGED, which
            // applyRouteResponse only logs.
            loadRoute(PlanState.NavigationChange.NAVIGATION_ID_CHANGED)
        }
    }

    private fun loadRoute(navigationChange: PlanState.NavigationChange) {
        // Without a vehicle no request is made, and the flag is cleared so a later load can try
        // again.
        val vehicle = vehicleId ?: return planState.resetEtaRequest()
        viewModelScope.launch {
            // The outer coroutine stays suspended until RouteCallback resumes the continuation in
            // onSuccess or onError. The inner launch is needed because the suspendCoroutine block
            // is not a suspending lambda and cannot call fetchCurrentRoute itself.
            suspendCoroutine<Unit> { continuation ->
                viewModelScope.launch {
                    // The ETA is read from planState when the request starts, and that value is
                    // stored as the threshold if the route is accepted.
                    planRepository.fetchCurrentRoute(vehicle, ViaDriverApp.getConfigManager().cityConfig.base.tenantId, cityId.orEmpty(),
                            RouteCallback(navigationChange, this@PlanViewModel, continuation, vehicle, planState.getEtaSeconds()))
                }
            }
        }
    }

    internal fun updateRouteIds(executionPlanId: String?, routeId: String?) {
        this.executionPlanId = executionPlanId
        this.routeId = routeId
    }

    internal fun applyRouteResponse(response: GetCurrentRouteResponse, navigationChange: PlanState.NavigationChange) {
        Timber.d("route %s applied on %s", response.id, navigationChange.analyticsName)
        // Route points are built against the stops held now, which may be newer than when the
        // route was requested.
        route.postValue(buildRouteUiData(response, stops))
    }

    override fun executeTaskActions(actions: List<StopAction>?) {
        // A null list does nothing. For pickup and no-show starts, a task id that is not in
        // riderTasks is skipped.
        actions?.forEach { action ->
            when (action) {
                is StopAction.PickupDropOffActionStart -> findTask(action.taskId)?.let { task ->
                    schedule(task.id) { sendRiderTask(task, RiderTaskStatus.COMPLETED, action.identifierType, null, action.chosenPaymentMethodId) }
                    // The window runs from now to now plus undoTimerMs. With a 10 second timer, an
                    // action at 1,000,000 ms is shown pending until 1,010,000 ms, about when the
                    // scheduled send fires.
                    markTask(task.id, StopTask.TaskStatus2.PendingActionUndo(System.currentTimeMillis(), System.currentTimeMillis() + undoTimerMs))
                }
                is StopAction.NoShowActionStart -> findTask(action.taskId)?.let { task ->
                    schedule(task.id) { sendRiderTask(task, RiderTaskStatus.NO_SHOW, action.identifierType, action.noShowDetails, null) }
                    markTask(task.id, StopTask.TaskStatus2.PendingNoShowUndo(System.currentTimeMillis(), System.currentTimeMillis() + undoTimerMs))
                }
                // The end of an action closes its undo window: a pending request is sent at once.
                is StopAction.PickupDropOffActionEnd, is StopAction.NoShowActionEnd -> flush(action.taskId)
                is StopAction.UndoAction -> {
                    // The pending send is dropped before the task is shown Ready. A task already
                    // sent is only re-marked here and is not reverted on the server.
                    cancelPending(action.taskId)
                    markTask(action.taskId, StopTask.TaskStatus2.Ready.INSTANCE)
                }
                is StopAction.StartBreakAction -> updateBreakWait(action.taskId, action.stopId, UpdateBreakWaitStatus.IN_PROGRESS)
                is StopAction.EndBreakAction -> updateBreakWait(action.taskId, action.stopId, UpdateBreakWaitStatus.DONE)
            }
        }
    }

    override fun onUndoStopTask(data: SuccessfulScanData?) {
        cancelPending(data?.taskId)
        markTask(data?.taskId, StopTask.TaskStatus2.Ready.INSTANCE)
    }

    override fun changeTaskActionEtas(data: SuccessfulScanData?) {
        // The scanned task goes back to how the last plan showed it.
        cancelPending(data?.taskId)
        // The held update is posted again, followed by markTask's own post with the task set
        // Ready.
        planUpdate.value?.let { planUpdate.postValue(it) }
        markTask(data?.taskId, StopTask.TaskStatus2.Ready.INSTANCE)
    }

    override fun onUnexpectedRideTasks(tasks: List<UnexpectedRideTaskData>?) {
        // Each task gets its own delay keyed by its identifier, and the undo snack bar is posted
        // with the time the window ends.
        tasks?.forEach { data ->
            schedule(data.identifier) {
                // The body, with its location, is built when the delay ends, so it carries the
                // position at send time rather than at the action.
                val body = UnexpectedRideTaskRequestBody(data.actionType, data.identifier, data.identifierType, data.stopId, currentLocation())
                planRepository.requestUnexpectedRideTask(body, reloadingCallback())
            }
            undoTask.postValue(UnexpectedRideTaskSnackBarData(data, true, System.currentTimeMillis() + undoTimerMs))
        }
    }

    override fun onUndoUnexpectedRide(data: UnexpectedRideTaskData?) {
        // Unexpected rides are never marked in stops, so dropping the pending request is all an
        // undo does.
        cancelPending(data?.identifier)
    }

    fun onPromptDropoffConfirmed() {
        // This sets value rather than calling postValue, so it must be called on the main thread.
        // The drop-off-all request goes out at once, with no undo window.
        prompt.value = PlanOutcome.ConfirmedOutcome.INSTANCE
        planRepository.dropOffAll(DropOffAllRequestBody(currentLocation()), reloadingCallback())
    }

    fun onPromptDropoffCanceled() {
        prompt.value = PlanOutcome.DismissedOutcome.INSTANCE
    }

    override fun onPromptDismissed() {
        // Cleared once; observers that dismiss on every non-confirmed outcome get no second value.
        if (prompt.value != null) prompt.value = null
    }

    private fun findTask(taskId: String?): RiderTaskData? = riderTasks.find { it.id == taskId }

    /**
     * The stops show a task in its undo window (PendingActionUndo, PendingNoShowUndo), done once it ends (Processing,
     * NoShow; kept over plan reloads by PlanMapper) or, undone, open again.
     */
    private fun markTask(taskId: String?, status: StopTask.TaskStatus2) {
        // An id not in riderTasks changes nothing and posts nothing.
        if (findTask(taskId) == null) return
        // Every field but the status (mask bit 4) is kept.
        stops = stops.map { stop ->
            stop.copy(riderTasks = stop.riderTasks.map {
                if (it.id != taskId) it else RiderTaskData.`copy$default`(it, null, null, status, false, 0, null, false, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, false, null, 0xFFFFFB, null)
            })
        }
        riderTasks = stops.flatMap { it.riderTasks }
        // A stopless plan's riders are shown from its tasks, as the plan itself sends them.
        planUpdate.postValue(if (planState.isStopless()) PlanUpdate.StoplessTasksUpdateData(riderTasks, shiftStatus.value?.isActive() == true, planState.planId)
                             else PlanUpdate.StopsUpdateData(stops, StopSource.INTERNAL, planState.planId))
    }

    /**
     * Scheduling again for a key cancels the earlier job, so a repeated action restarts the window
     * instead of sending twice.
     */
    private fun schedule(key: String, send: () -> Unit) {
        cancelPending(key)
        val job = viewModelScope.launch {
            delay(undoTimerMs)
            // The job removes its own entry before sending, so a later flush or cancel for the key
            // finds nothing.
            pendingActions.remove(key)
            send()
        }
        pendingActions[key] = job to send
    }

    private fun flush(key: String?) {
        // Sends at once on the caller's thread. If the key is absent because the window already
        // ended or was undone, nothing is sent again.
        pendingActions.remove(key)?.let { (job, send) ->
            job.cancel()
            send()
        }
    }

    private fun cancelPending(key: String?) {
        // Drops the entry without running its send; an unknown key is ignored.
        pendingActions.remove(key)?.first?.cancel()
    }

    private fun sendRiderTask(task: RiderTaskData, status: RiderTaskStatus, identifierType: IdentifierType?, noShowDetails: NoShowDetails?, paymentMethodId: Int?) {
        // Its undo window over, the task is done for the stop (Processing, or NoShow) while it is sent.
        markTask(task.id, if (status == RiderTaskStatus.NO_SHOW) StopTask.TaskStatus2.NoShow.INSTANCE else StopTask.TaskStatus2.Processing.INSTANCE)
        // The timestamp is in whole seconds, so 12,345 ms becomes 12.
        val body = RiderTasksRequestBody(task.qrCode, noShowDetails, task.id, status, task.stopPointId, identifierType,
                locationHistory(), TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()), paymentMethodId)
        val callback = object : ViaCallback<RiderTasksResponse> {
            override fun onSuccess(result: RiderTasksResponse) {
                loadPlan()
            }

            override fun onError(error: BaseError?) {
                planErrors.postValue(error)
            }
        }
        // task.isPickup picks the request; both get the same body and callback. On an error the
        // task keeps its Processing or NoShow status and only the error is posted.
        if (task.isPickup) planRepository.requestPickup(body, callback) else planRepository.requestDropoff(body, callback)
    }

    private fun updateBreakWait(taskId: String, stopId: String, status: UpdateBreakWaitStatus) {
        planRepository.updateBreakWait(UpdateBreakWaitRequestBody(locationHistory(), status, stopId, taskId), reloadingCallback())
    }

    /**
     * A new callback for each request: success reloads the whole plan, and failure only posts the
     * error.
     */
    private fun reloadingCallback() = object : ViaCallback<ViaBaseResponse> {
        override fun onSuccess(result: ViaBaseResponse) {
            loadPlan()
        }

        override fun onError(error: BaseError?) {
            planErrors.postValue(error)
        }
    }

    /**
     * Empty when no current location is known; otherwise a single entry.
     */
    private fun locationHistory(): List<LocationHistory> =
            listOfNotNull(ViaDriverApp.getSessionManager().currentLocation?.toLocationHistory())

    private fun currentLocation(): Location =
            ViaDriverApp.getSessionManager().currentLocation.let { Location(it?.latitude ?: 0.0, it?.longitude ?: 0.0, it?.bearing) }

    /**
     * Both outcomes clear the ETA flag and resume the continuation once, which ends loadRoute's
     * coroutine. etaThreshold is the value captured when the request started.
     */
    private class RouteCallback(private val navigationChange: PlanState.NavigationChange,
                                private val viewModel: PlanViewModel,
                                private val continuation: kotlin.coroutines.Continuation<Unit>,
                                requestId: String,
                                private val etaThreshold: Double) : ViaCallback<GetCurrentRouteResponse> {
        override fun onSuccess(result: GetCurrentRouteResponse) {
            viewModel.planState.resetEtaRequest()
            // The ids are stored before the plan check, so a rejected route still replaces them.
            viewModel.updateRouteIds(result.executionPlanId, result.id)
            if (isRouteOfPlan(result, viewModel.planState)) {
                // The route belongs to the current plan, so its id and the new ETA threshold are stored
                viewModel.planState.updateNavigationPlan(result.id, etaThreshold, result.serverReceiptTs)
                viewModel.applyRouteResponse(result, navigationChange)
            } else {
                Timber.d("Plan Id and route's plan Id don't match, ignoring")
            }
            continuation.resume(Unit)
        }

        override fun onError(error: BaseError?) {
            viewModel.planState.resetEtaRequest()
            continuation.resume(Unit)
        }
    }
}
