/*
 * Keeps a heartbeat request going to the server for as long as location history exists and the
 * lifecycle is started. Each request carries the session, the shift version, raw and snapped
 * locations, and the visible route and plan ids. Public setters and the plan, shift, reroute and
 * status callbacks change state and call refreshHeartbeats, which restarts the sending loop only
 * when the computed interval changes. Each successful response is published through LiveData, can
 * trigger a configuration fetch that replaces the interval, and is passed to
 * handleHeartbeatResponse. A separate timeout job drops a high-frequency interval back to the
 * default after a city-configured number of seconds.
 */
package via.driver.v2.heartbeat

import android.app.Application
import android.location.Location
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.events.FirstHeartbeat
import via.driver.v2.analytics.logEvent
import via.driver.v2.model.navigation.toLocationHistory
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.heartbeat.HeartbeatUtilsKt.getDefaultIntervalMillis
import via.driver.v2.heartbeat.HeartbeatUtilsKt.getHeartbeatFrequencyMillis
import via.driver.v2.heartbeat.HeartbeatUtilsKt.handleHeartbeatResponse
import via.driver.v2.heartbeat.HeartbeatUtilsKt.toHeartbeatConfigurations
import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatConfigurations
import via.driver.v2.network.plan.HeartbeatRequestBody
import via.driver.v2.network.plan.HeartbeatResponse
import via.driver.v2.network.plan.UserExperienceData
import via.driver.v2.plan.PlanUpdate
import via.driver.v2.plan.StopSource
import via.driver.v2.shift.ShiftState
import via.driver.v2.snapper.RouteStatusMessage
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.StopTask
import timber.log.Timber

/**
 * Acts as a LifecycleObserver, so the heartbeat loop runs only between ON_START and ON_STOP of
 * whatever lifecycle it is registered with.
 */
class HeartbeatViewModel(
    application: Application,
    private val heartbeatRepository: HeartbeatRepository
) : ResourceViewModel(application), LifecycleObserver {

    /**
     * Starts false, so nothing is sent until ON_START is observed; the loop condition and
     * refreshHeartbeats both check it.
     */
    private var isStarted: Boolean = false

    // Session
    private var sessionId: String? = null
    /**
     * Set when a response or an error arrives, not when a request is sent; sendHeartbeat uses it
     * to decide whether an in-flight request may be skipped.
     */
    private var lastHeartbeatTime = 0L

    // Plan and shift management
    private var isOnShift = false
    /**
     * Becomes true only in applyStopsUpdate for internal updates; along with isAwaitingPlan and
     * isRerouting, it suspends heartbeats through isHeartbeatSuspended.
     */
    private var hasPendingStops = false
    private var isAwaitingPlan = false
    /**
     * Null whenever the driver is off shift, because setOnShift drops the version in that case.
     */
    private var shiftVersionId: Int? = null
    private var planId: String? = null // UX
    private var routeId: String? = null // UX

    // Location and snapped data
    private var locations: List<Location>? = null
    private var snappedLocations: List<SnappedLocationData>? = null

    // Heartbeat control
    private var heartbeatJob: Job? = null
    /**
     * At most one active timeout is kept; startHighFrequencyTimeout returns early while this job
     * is still active.
     */
    private var highFrequencyTimeoutJob: Job? = null

    // Special states
    private var isRerouting = false

    // Configurations
    private var heartbeatConfigurations = HeartbeatConfigurations()
    /**
     * The loop reads this field again before each delay, so a change from the timeout or a config
     * fetch applies after the current sleep without restarting the job.
     */
    private var intervalMillis = heartbeatConfigurations.hbIntervalMillis

    // Thread safety
    private val heartbeatInFlight = AtomicBoolean(false)
    /**
     * Allows only one configuration fetch at a time; it is cleared on success and on error.
     */
    private val configInFlight = AtomicBoolean(false)

    // Response LiveData
    private val heartbeatResponseLiveData = MutableLiveData<HeartbeatResponse>()

    val heartbeatResponse: LiveData<HeartbeatResponse>
        get() = heartbeatResponseLiveData

    // Needs refresh flag
    private var needsRefresh = true

    /**
     * Builds the heartbeat request body with current session data
     */
    private fun buildRequestBody() =
        HeartbeatRequestBody(
            vehicleId = sessionId,
            versionId = shiftVersionId,
            rawLocations = buildLocationHistory(),
            snappedLocations = buildSnappedHistory(),
            userExperienceData = UserExperienceData(
                currentVisibleNavigationId = routeId,
                currentVisibleExecutionPlanId = planId
            )
        )

    /**
     * Converts location history to API format
     */
    private fun buildLocationHistory() =
        locations?.map { it.toLocationHistory() } ?: emptyList()

    /**
     * Converts snapped locations to API format, filtering out invalid ones
     */
    private fun buildSnappedHistory() =
        snappedLocations?.mapNotNull {
            val snappedLocation = it.toSnappedLocationHistory()
            // A snapped point is kept only when its route data still has a route point index;
            // otherwise the converted value is dropped.
            it.originalRouteData.routePointIndex?.let { snappedLocation }
        } ?: emptyList()

    /**
     * Checks if heartbeat interval has changed
     */
    private fun isIntervalChanged() = intervalMillis != computeIntervalMillis()

    /**
     * Determines if heartbeat should be suspended
     */
    private fun isHeartbeatSuspended() = hasPendingStops || isAwaitingPlan || isRerouting

    /**
     * Checks if driver is waiting for plan
     */
    private fun isWaitingForPlan(status: ShiftState?): Boolean {
        // Only the two waiting-for-plan states count; null and every other state give false.
        return when (status) {
            ShiftState.WAITING_FOR_PLAN_AFTER_START_SHIFT,
            ShiftState.WAITING_FOR_PLAN_AFTER_END_SHIFT -> true

            else -> false
        }
    }

    /**
     * Resets plan data when no plan is available
     */
    private fun resetPlan() {
        // Clears shift and plan data when the update is null or of another subtype, then refreshes
        // so the interval can fall back to the off-shift value.
        isOnShift = false
        hasPendingStops = false
        planId = null
        refreshHeartbeats()
    }

    /**
     * Applies plan update for stopless shifts
     */
    private fun applyShiftUpdate(updateData: PlanUpdate.StoplessTasksUpdateData) {
        isOnShift = updateData.isOnShift
        // Stopless updates never have pending stops, so the flag is always cleared here.
        hasPendingStops = false
        planId = updateData.planId
        refreshHeartbeats()
    }

    /**
     * Applies plan update for stops-based plans
     */
    private fun applyStopsUpdate(stopsUpdateData: PlanUpdate.StopsUpdateData) {
        // Cleared first so that only an internal update with completed stops can set it again
        // below.
        hasPendingStops = false
        isOnShift = true
        planId = stopsUpdateData.planId

        // Updates from any other source leave hasPendingStops false.
        if (stopsUpdateData.source == StopSource.INTERNAL) {

            // False for an empty stop list, because firstOrNull gives null and null is not equal
            // to true.
            val nextStopCompleted = stopsUpdateData.stops.firstOrNull()?.hasFinishedRiderTask() == true
            // A stop counts as completed when it is not in arrival state, has at least one rider
            // task, all its tasks are non-pickup and Processing, and it has no wait or break
            // tasks; for example, a non-arrival stop with one drop-off task in Processing matches.
            val anyCompletedStops = stopsUpdateData.stops.any { stopPointData ->
                !stopPointData.isArrivalState &&
                        stopPointData.riderTasks.isNotEmpty() &&
                        stopPointData.riderTasks.all {
                            !it.isPickup && it.taskStatus is StopTask.TaskStatus2.Processing
                        } &&
                        !stopPointData.hasWaitTasks() &&
                        !stopPointData.hasBreakTasks()
            }
            if (nextStopCompleted || anyCompletedStops) {
                hasPendingStops = true
            }
        }
        refreshHeartbeats()
    }

    /**
     * Triggers heartbeat refresh when data changes
     */
    private fun refreshHeartbeats() {
        // Set before the early return, so the next interval computation sees the refresh request
        // even when no loop is running.
        needsRefresh = true
        if (!hasLocationsData() || !isStarted) return

        // If the computed interval equals the current one, the running loop is left untouched.
        val shouldRestart = isIntervalChanged()
        if (shouldRestart) {
            heartbeatJob?.let {
                Timber.d("Stopping heartbeats")
                it.cancel()
                heartbeatJob = null
                // The cancelled loop's pending callback may never clear the flag, so it is reset
                // here so the new loop's first send is not blocked.
                heartbeatInFlight.set(false)
            }
            startHeartbeats()
        }
    }

    /**
     * Starts periodic heartbeat execution
     */
    private fun startHeartbeats() {
        intervalMillis = computeIntervalMillis()
        Timber.d("Starting heartbeats, frequency = $intervalMillis ms")
        // Must come after intervalMillis is updated, because the mode is chosen by comparing the
        // new interval to the high-frequency interval.
        updateHeartbeatMode()
        // Sends once at once, then waits; the loop ends when the locations become empty, the job
        // is cancelled or the lifecycle stops, and onRawLocationHistory starts it again.
        heartbeatJob = viewModelScope.launch(Dispatchers.IO) {
            while (hasLocationsData() && isActive && isStarted) {
                sendHeartbeat()
                delay(intervalMillis)
            }
        }
    }

    /**
     * Starts timeout for high-frequency heartbeat mode
     */
    private fun startHighFrequencyTimeout() {
        // A timeout that is already running is not extended by entering high frequency again.
        if (highFrequencyTimeoutJob?.isActive == true) {
            return
        }
        val timeout =
            ViaDriverApp.getConfigManager().cityConfig.features.heartbeat.highFrequencyTimeoutSeconds
        Timber.d("start high frequency heartbeats timeout for $timeout seconds")
        highFrequencyTimeoutJob = viewModelScope.launch {
            // For example, a configured timeout of 30 seconds gives a delay of 30000 ms.
            delay(TimeUnit.SECONDS.toMillis(timeout))
            Timber.d("Reset to default heartbeats frequency ${heartbeatConfigurations.hbIntervalMillis} ms after timeout")
            // The running loop is not restarted; its next delay uses the default interval.
            needsRefresh = false
            intervalMillis = heartbeatConfigurations.hbIntervalMillis
        }
    }

    /**
     * Stops high-frequency heartbeat timeout
     */
    private fun stopHighFrequencyTimeout() {
        highFrequencyTimeoutJob?.takeIf { it.isActive }?.let {
            Timber.d("stop high frequency heartbeats timeout")
            it.cancel()
        }
        // Set even when no timeout was active, so the next computeIntervalMillis receives
        // needsRefresh as true.
        needsRefresh = true
    }

    /**
     * Sends heartbeat request to server with concurrency control
     */
    private fun sendHeartbeat(forceCall: Boolean = false) {
        val timeSinceLastHeartbeat = System.currentTimeMillis() - lastHeartbeatTime
        // Skips only when all three hold: the call is not forced, the last response came within
        // the default interval, and a request is already in flight. For example, if the last
        // response was 4000 ms ago, the default interval is 10000 ms and a request is pending, the
        // call is skipped; at 12000 ms it is sent anyway. Because of short-circuiting, the flag is
        // set only when the first two conditions hold.
        if (!forceCall && timeSinceLastHeartbeat < getDefaultIntervalMillis() &&
            !heartbeatInFlight.compareAndSet(false, true))
        {
            Timber.d(
                "skip new heartbeat request - have not got any response to the previous AND last hb response received only %d seconds ago",
                TimeUnit.MILLISECONDS.toSeconds(timeSinceLastHeartbeat),
            )
            return
        }
        val requestBody = buildRequestBody()
        heartbeatRepository.sendHeartbeat(requestBody, object : ViaCallback<HeartbeatResponse> {
            override fun onSuccess(result: HeartbeatResponse) {
                ViaDriverApp.getConfigManager().refreshIfExpired()
                heartbeatResponseLiveData.setValue(result)
                // Fetches only when the response names a configuration id different from the
                // stored one.
                fetchHeartbeatConfig(result.heartbeatConfigurationsId)
                heartbeatInFlight.set(false)
                // Updated on both success and error, so a failed request still restarts the skip
                // window.
                lastHeartbeatTime = System.currentTimeMillis()
                handleHeartbeatResponse(result)
            }

            override fun onError(error: BaseError?) {
                heartbeatInFlight.set(false)
                lastHeartbeatTime = System.currentTimeMillis()
            }
        })
    }

    /**
     * Fetches heartbeat configuration if not up-to-date
     */
    private fun fetchHeartbeatConfig(heartbeatConfigurationsId: String?) {
        // A null id from the response differs from a stored non-null id and so triggers a fetch;
        // compareAndSet prevents a parallel fetch.
        if (heartbeatConfigurations.id != heartbeatConfigurationsId && configInFlight.compareAndSet(false, true)) {
            heartbeatRepository.fetchHeartbeatConfig(sessionId, object : ViaCallback<HeartbeatConfigResponse> {
                override fun onSuccess(result: HeartbeatConfigResponse) {
                    heartbeatConfigurations = toHeartbeatConfigurations(result)
                    configInFlight.set(false)
                    // Only the interval is recomputed; updateHeartbeatMode is not called here, so
                    // the high-frequency timeout is not started or stopped.
                    intervalMillis = computeIntervalMillis()
                }

                override fun onError(error: BaseError?) {
                    configInFlight.set(false)
                }
            })
        }
    }


    // Lifecycle observers
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onLifecycleStart() {
        isStarted = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onLifecycleStop() {
        isStarted = false
    }

    /**
     * Updates heartbeat mode (normal vs high-frequency)
     */
    private fun updateHeartbeatMode() {
        // Uses exact equality, so high frequency means the interval equals the configured
        // high-frequency value exactly.
        if (intervalMillis == heartbeatConfigurations.highFrequencyHBIntervalMillis) {
            startHighFrequencyTimeout()
        } else {
            stopHighFrequencyTimeout()
        }
    }

    /**
     * Checks if locations data is available
     */
    private fun hasLocationsData(): Boolean {
        return !locations.isNullOrEmpty()
    }

    /**
     * Computes appropriate heartbeat interval based on current state
     */
    private fun computeIntervalMillis() =
        getHeartbeatFrequencyMillis(
            heartbeatConfigurations,
            needsRefresh,
            isOnShift,
            !isHeartbeatSuspended(),
        )

    /**
     * Sets the session ID for heartbeat requests
     */
    fun setSessionId(id: String?) {
        // Used as vehicleId in requests and for configuration fetches; it does not trigger a
        // refresh.
        sessionId = id
    }

    /**
     * Applies plan updates
     */
    fun applyPlanUpdate(updateData: PlanUpdate?) {
        // Null and any other PlanUpdate subtype go to resetPlan.
        when (updateData) {
            is PlanUpdate.StopsUpdateData -> applyStopsUpdate(updateData)
            is PlanUpdate.StoplessTasksUpdateData -> applyShiftUpdate(updateData)
            else -> resetPlan()
        }
    }

    /**
     * Updates location history
     */
    fun onRawLocationHistory(locations: List<Location>) {
        Timber.d("onRawLocationHistory")
        // FirstHeartbeat is logged each time the list goes from null or empty to non-empty, so it
        // can be logged again after the locations were cleared.
        val isFirstLocations = this.locations.isNullOrEmpty() && locations.isNotEmpty()
        this.locations = locations
        if (isFirstLocations) {
            logEvent(FirstHeartbeat)
        }

        // Called on every location update, so a loop that exited because of missing data is
        // started again; the loop still checks isStarted.
        if (heartbeatJob?.isActive != true) {
            startHeartbeats()
        }
    }

    /**
     * Sets the current route
     */
    fun setRoute(route: RoutePointsUiData?) {
        this.routeId = route?.routeId
    }

    /**
     * Sets on-shift status and version ID
     */
    fun setOnShift(isOnShift: Boolean, shiftVersionId: Int?) {
        // The version is stored on every call, but a refresh happens only when the on-shift state
        // changes.
        this.shiftVersionId = if (isOnShift) shiftVersionId else null
        if (this.isOnShift != isOnShift) {
            this.isOnShift = isOnShift
            this.hasPendingStops = false
            refreshHeartbeats()
        }
    }

    /**
     * Sets the snapped location data
     */
    fun setSnappedLocations(snappedLocations: List<SnappedLocationData>) {
        // No refresh; the new list is read when the next request body is built.
        this.snappedLocations = snappedLocations
    }

    /**
     * Updates rerouting state
     */
    fun onReroutingState(reroutingState: RouteStatusMessage?) {
        // Any status other than Rerouting, including null, clears the rerouting suspension.
        isRerouting = reroutingState is RouteStatusMessage.Rerouting
        refreshHeartbeats()
    }

    /**
     * Updates plan status
     */
    fun onPlanStatus(status: ShiftState?) {
        val isWaiting = isWaitingForPlan(status)
        // This is tracked apart from any stops-derived value, so waiting for a plan after a shift start or
        // end also suspends heartbeats.
        if (isAwaitingPlan != isWaiting){
            // Refreshes only on a change, so the same status repeated does not restart anything.
            isAwaitingPlan = isWaiting
            refreshHeartbeats()
        }
    }
}
