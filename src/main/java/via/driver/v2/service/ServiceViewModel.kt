/*
 * Runs the service side of a driver shift: raw locations are buffered and passed to a snapper, and
 * snapped results drive the notification instruction, voice prompts and Waze arrival checks. A
 * heartbeat loop started by onStartForeground posts recent raw and snapped locations; each
 * response can trigger a plan fetch and a route fetch. The plan result replaces stops, the current
 * stop, shift info and shift-switch results, and the route result replaces currentRoute and feeds
 * the snapper. All of this state is shared between those callbacks and planStore. onStop cancels
 * the loop and makes later heartbeat responses skip plan and navigation handling.
 */
package via.driver.v2.service

import android.app.Application
import android.content.Context
import android.location.Location
import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.MutableLiveData
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.pelvevan.mapprovider.data.GeoPoint
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import via.driver.analytics.event.ForegroundServiceStarted
import via.driver.analytics.event.UpdateAppVersionInstalled
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsTracker
import via.driver.location.LocationHistoryBuffer
import via.driver.location.StringUtils
import via.driver.intent.Navigator
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.v2.analytics.data.InShiftAnalyticsData
import via.driver.v2.analytics.events.SwitchShiftFailed
import via.driver.v2.analytics.events.SwitchShiftSucceeded
import via.driver.v2.analytics.events.WazeStart
import via.driver.v2.analytics.events.WazeStop
import via.driver.v2.autoswitch.AutoSwitchShiftUiData
import via.driver.v2.autoswitch.ShiftSwitchResult
import via.driver.v2.autoswitch.AutoSwitchShiftUiKt.applyUiUpdate
import via.driver.v2.heartbeat.HeartbeatRepository
import via.driver.v2.heartbeat.HeartbeatUtilsKt.getDefaultIntervalMillis
import via.driver.v2.heartbeat.HeartbeatUtilsKt.getHeartbeatFrequencyMillis
import via.driver.v2.heartbeat.HeartbeatUtilsKt.handleHeartbeatResponse as onHeartbeatResponseReceived
import via.driver.v2.heartbeat.HeartbeatUtilsKt.toHeartbeatConfigurations
import via.driver.v2.location.LocationCallback
import via.driver.v2.location.LocationProviderV2
import via.driver.v2.location.LocationProviderFactory
import via.driver.v2.location.LocationUpdate
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.navigation.SnappedLocationHistory
import via.driver.v2.model.navigation.toLocationHistory
import via.driver.v2.navigation.AdvancedAutoImHereStatus
import via.driver.v2.navigation.NavigationInstructionUiData
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.navigation.distanceBetweenLocations
import via.driver.v2.navigation.getNextRoutePointWithNavigationInstruction
import via.driver.v2.navigation.getRouteDistanceToCurrentStopPoint
import via.driver.v2.navigation.isBelowThreshold
import via.driver.v2.navigation.isImHereEligible
import via.driver.v2.navigation.playVoiceInstructionsIfNeeded
import via.driver.v2.navigation.routePointToNavigationInstructionUiData
import via.driver.v2.snap.LegacySnapProvider
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.network.plan.GetCurrentRouteResponse
import via.driver.v2.network.plan.GetPlanResponse
import via.driver.v2.network.plan.HeartBeatRequestStatus
import via.driver.v2.network.plan.HeartbeatConfigResponse
import via.driver.v2.network.plan.HeartbeatConfigurations
import via.driver.v2.network.plan.HeartbeatNavigationResponseData
import via.driver.v2.network.plan.HeartbeatRequestBody
import via.driver.v2.network.plan.HeartbeatResponse
import via.driver.v2.network.plan.UserExperienceData
import via.driver.v2.plan.PlanEvent
import via.driver.v2.plan.buildRouteUiData
import via.driver.v2.plan.buildStopPoints
import via.driver.v2.plan.isRouteOfPlan
import via.driver.v2.plan.updateRoutePlanSync
import via.driver.v2.plan.PlanRepository
import via.driver.v2.plan.PlanState
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.snapper.SnappedLocationData
import via.driver.v2.snapper.onNewRoute
import via.driver.v2.snapper.routeMessage
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R
import timber.log.Timber

/**
 * All coroutines here, including the heartbeat loop, run in lifecycleScope, so they end with that
 * lifecycle. config supplies the flags that gate task notifications.
 */
class ServiceViewModel(
    private val application: Application,
    private val lifecycleScope: LifecycleCoroutineScope,
    val config: ServiceViewModelConfig = ServiceViewModelConfig()
) {

    /**
     * Read on every access; used for strings, Waze, the location provider and stop building.
     */
    private val appContext: Context
        get() = application.applicationContext

    private var currentRoute: RoutePointsUiData? = null // latest route data, got from GET route
    private var stops: List<StopPointData>? = null // latest list of stops plan data, got from GET Plan
    private var currentStop: StopPointData? = null // first stop point from list of stops
    /**
     * Assigned at the start of onSnappedLocation and read only inside the coroutine that method
     * launches.
     */
    private lateinit var lastSnappedData: SnappedLocationData

    private var shiftInfo: ShiftStatusUiData? = null // latest data for shift, got from GET Plan info
    private var shiftState: NavigationInstructionUiData? = null // navigation instruction shown on the notification

    /**
     * Overwritten with the plan's vanId after each plan fetch, which may be null. It is sent as
     * vehicleId and used as the driver id for route and config fetches.
     */
    private var driverId: String? = "" // sent with heartbeat requests
    private var planId: String? = null
    /**
     * Updated after every heartbeat response, success or error. sendHeartbeat uses it to decide
     * whether an in-flight request should block a new one.
     */
    private var lastHeartbeatTs: Long = 0 // time of last heartbeat received response
    private var heartbeatState: Int? = null // shift version sent with heartbeat requests

    /**
     * Replaced only when a heartbeat names a configuration id different from this object's id; it
     * sets the loop's delay.
     */
    private var heartbeatConfigurations: HeartbeatConfigurations = HeartbeatConfigurations() // from heartbeat config

    private val heartbeatService: HeartbeatRepository =
        HeartbeatRepository(ViaDriverApp.getNetworkManager().plan()) // to fetch heartbeat and heartbeat config

    private val planUseCase: PlanRepository = PlanRepository(ViaDriverApp.getNetworkManager().plan()) // to fetch route and plan

    private val planStore: PlanState = PlanState() // store all required data from plan

    private var navigationStartPending: Boolean = false // boolean to indicate that a navigation start was requested
    private var shiftSwitchPending: Boolean = false // boolean to indicate that a shift switch has started

    /**
     * Starts true when the auto Waze start toggle is off, and onStartForeground overwrites it. It
     * goes into Waze analytics and into the navigateTo flag.
     */
    private var locationUnavailable: Boolean = !CityFeatureToggles.isAutoWazeStartEnabled()
    private var stopPointCount: Int? = null
    /**
     * Tracks the first stop of the latest route. It is replaced only when that stop's id changes
     * and set to null when a route has no stop.
     */
    private var arrivalStop: AdvancedAutoImHereStatus? = null
    private val serviceStarted = AtomicBoolean(false) // true while the foreground service is running
    private var heartbeatJob: Job? = null // running heartbeat loop, if any
    private val heartbeatInFlight = AtomicBoolean(false) // boolean to indicate we sent heartbeat request to BE
    private val configInFlight = AtomicBoolean(false) // boolean to indicate we sent heartbeat Configurations request to BE
    private val locationHistory = LocationHistoryBuffer<Location>(HEARTBEAT_HISTORY_SIZE) // store only 10 latest locations to send
    private val snappedHistory = LocationHistoryBuffer<SnappedLocationData>(HEARTBEAT_HISTORY_SIZE) // store only 10 latest snapped locations for route
    private var currentTaskId: String? = null // used to compare with latest data
    /**
     * Both sets are handed to playVoiceInstructionsIfNeeded. clearNavigation empties them, so
     * voice state restarts whenever navigation is cleared.
     */
    private val stopIdsSet = HashSet<String>()
    private val stopIdsSetSecondary = HashSet<String>()
    private var appUpdateManager: AppUpdateManager? = null // to handle in App updates
    private var installStateListener: InstallStateUpdatedListener? = null // to handle in App updates
    private var installStatus: Int? = null // to handle in App updates

    val snapProcessor: LegacySnapProvider = LegacySnapProvider() // snaps raw locations onto the current route
    /**
     * Set to true each time a snapped location yields a navigation instruction. Only clearLoading
     * sets it back to false.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()
    fun getLoadingLiveData(): LiveData<Boolean> = loadingState

    // region Waze controlling
    private val wazeHelperLazy: WazeNavigator by lazy {
        // Created on first access, which can be isWazeEnabled, onStop or a pending navigation
        // start. When Waze stops, the stop is tracked and the main map is opened.
        WazeNavigator(appContext, object : WazeNavigator.NavigationListener {
            override fun onNavigationStopped(reason: Int, timeAway: String) {
                // reason is a string resource id; it is resolved to text for the analytics event.
                AnalyticsTracker.getInstance().track(WazeStop(currentStop?.id, locationUnavailable, appContext.getString(reason), timeAway))
                Navigator.openMainMap(appContext)
            }

            override fun onSdkStarted() {
                AnalyticsTracker.getInstance().track(WazeStart(currentStop?.id, locationUnavailable))
            }
        })
    }

    /**
     * Created lazily on first use. Only successful updates are forwarded; the availability and
     * failure branches have no effect.
     */
    private val locationProvider: LocationProviderV2 by lazy {
        LocationProviderFactory.create(appContext, object : LocationCallback {
            override fun onLocationResult(locationUpdateData: LocationUpdate) {
                when (locationUpdateData) {
                    is LocationUpdate.Success -> onNewLocationUpdate(locationUpdateData.location)
                    is LocationUpdate.Availability -> false
                    is LocationUpdate.Failure -> Unit
                }
            }
        }, lifecycleScope)
    }

    /**
     * Carries new-task notification data posted by notifyIfNewAssignments. The value may be null
     * when buildShiftSwitchState returns null.
     */
    private val switchShiftResult: MutableLiveData<NewTaskNotificationUiData> = MutableLiveData()
    /**
     * Raw switch-shift results go here, set by postSwitchShiftSucceeded and postSwitchShiftFailed.
     */
    private val switchShiftResultLiveData: MutableLiveData<AutoSwitchShiftUiData> = MutableLiveData()
    /**
     * LiveData map runs only while the mapped LiveData has an active observer, so applyUiUpdate is
     * called for each result only when someone observes getSwitchShiftResult.
     */
    private val switchShiftResultSource: LiveData<AutoSwitchShiftUiData> =
        Transformations.map(switchShiftResultLiveData) { newState ->
            val failureSubtitle = getStringById(R.string.auto_switch_shift_failure_subtitle)
            val successTitle = getStringById(R.string.auto_switch_shift_success_title)
            applyUiUpdate(
                newState,
                successTitle,
                failureSubtitle,
                currentStop?.id,
                false
            )
            // The emitted value is the incoming state itself; applyUiUpdate is called only for its
            // effect.
            newState
        }

    fun getSwitchShiftResult(): LiveData<AutoSwitchShiftUiData> = switchShiftResultSource

    /**
     * Replaces the fix time with wall-clock receipt time, so buffered history and analytics carry
     * receipt time. Snapping runs in a coroutine, so this returns before the location is snapped.
     */
    fun onNewLocationUpdate(location: Location) {
        location.time = System.currentTimeMillis()
        locationHistory.add(location)
        InShiftAnalyticsData.setLocation(location)
        lifecycleScope.launch {
            snapProcessor.onLocationUpdate(location)
        }
    }

    /**
     * Records snapped history, then derives the notification instruction, voice prompts and Waze
     * arrival check from the next instruction after the snapped route index.
     */
    fun onSnappedLocation(snappedLocationData: SnappedLocationData) {
        val locationForService = snappedLocationData.locationHistory
        val snappedLocationWithIndex = snappedLocationData.originalRouteData.routePointIndex

        lastSnappedData = snappedLocationData
        // planId is set by applyRouteResponse. Until a route of the current plan is applied, or
        // once the route is completed, snapped history is emptied so heartbeats send no snapped
        // points.
        if (planId != null) {
            if (snappedLocationData.originalRouteData.route?.state != PlanEvent.COMPLETED) {
                // Restamped so snapped history entries carry the time they were recorded.
                snappedLocationData.snappedLocation.time = System.currentTimeMillis()
                snappedHistory.add(snappedLocationData)
            } else {
                snappedHistory.clear()
            }
        } else {
            snappedHistory.clear()
        }

        // Without a route there is nothing to navigate, so navigation state and voice sets are
        // reset.
        val allRoutePoints = currentRoute?.allRoutePoints
        if (allRoutePoints == null) {
            clearNavigation()
            return
        }
        lifecycleScope.launch {
            // A null result means no instruction lies ahead of the snapped index, so navigation is
            // cleared.
            val routePoint = getNextRoutePointWithNavigationInstruction(allRoutePoints, snappedLocationWithIndex)
            if (routePoint == null) {
                clearNavigation()
                return@launch
            }

            // The break icon makes getNotificationText return an empty string through isOnBreak.
            val iconType = if (currentStop?.hasActiveBreak() == true) {
                NavigationInstructionUiData.IconType.BREAK
            } else {
                NavigationInstructionUiData.IconType.NOTIFICATION
            }
            shiftState = routePointToNavigationInstructionUiData(routePoint, locationForService, iconType, currentStop?.taskType, false)

            // Voice prompts are skipped while Waze is navigating.
            if (!isWazeEnabled()) {
                playVoiceInstructionsIfNeeded(appContext, stopIdsSet, stopIdsSetSecondary, routePoint, locationForService, lastSnappedData.snappedLocation)
            }

            loadingState.setValue(true)

            val currentStopPoint = allRoutePoints.getFirstStopPoint()

            // Route distance and straight-line distance are both computed. isArrivedAtDestination
            // uses the route distance and falls back to the straight-line one only when the route
            // distance is null.
            val distanceToStop = getRouteDistanceToCurrentStopPoint(snappedLocationData, currentStopPoint)
            val distanceToStopBird = currentStopPoint?.let { distanceBetweenLocations(locationForService, it.location) }

            checkArrivalReturn(distanceToStop, distanceToStopBird)
        }
    }

    fun clearLoading() {
        loadingState.setValue(false)
    }

    /**
     * listener is the destination handed to a pending Waze start.
     */
    fun onStartForeground(
        lastShiftState: NavigationInstructionUiData?,
        hasActiveBreak: Boolean,
        startNavigation: Boolean,
        listener: GeoPoint?,
        isLocationUnavailable: Boolean,
        fromTap: Boolean,
        currentStopId: Int?
    ) {
        Timber.d("ServiceVM onStart")
        // For a start from a tap, the previous instruction is restored with the icon set by the
        // break state, and it is null if there was none.
        if (fromTap) {
            shiftState = lastShiftState?.let {
                NavigationInstructionUiData.copyWithDefaults(it, null, null, null, if (hasActiveBreak) {
                    NavigationInstructionUiData.IconType.BREAK
                } else {
                    NavigationInstructionUiData.IconType.NOTIFICATION
                }, null, false, 55, null)
            }
            // The provider is released only on a tap start.
            locationProvider.release()
        }

        AnalyticsTracker.getInstance().track(ForegroundServiceStarted(fromTap))
        // Must be set before heartbeats run; handleHeartbeatIfActive drops responses while it is
        // false.
        serviceStarted.set(true)
        locationUnavailable = isLocationUnavailable
        navigationStartPending = startNavigation
        // Navigation starts here only when startNavigation is true and listener is not null.
        // Otherwise the request stays pending until applyRouteResponse supplies the first stop's
        // location.
        startNavigationIfPending(listener)

        // Cancelling first keeps at most one loop running when this is called again.
        heartbeatJob?.cancel()
        heartbeatJob = lifecycleScope.launch {
            while (isActive) {
                // With no buffered locations the loop polls every 1000 ms. For example, locations
                // arriving 3 s after start give three empty checks before the first send.
                if (hasLocationHistory()) {
                    sendHeartbeat()
                    // Suspend within the coroutine scope so it cancels with the service lifecycle
                    delay(getHeartbeatIntervalMs())
                } else {
                    delay(LOCATION_UPDATE_DELAY_MS)
                }
            }
        }
    }

    /**
     * Switches the provider to its fallback and stops Waze with the unknown reason. Requests
     * already sent are not cancelled; their callbacks still update lastHeartbeatTs and the
     * configuration.
     */
    fun onStop() {
        Timber.d("ServiceVM onStop")
        locationProvider.startFallback()
        wazeHelperLazy.stopNavigation(R.string.a_val_waze_reason_unknown)
        // After this, heartbeat responses that are still arriving skip plan and navigation
        // handling.
        serviceStarted.set(false)
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    /**
     * createInstallListener always assigns a listener, so a manager is created and registered on
     * every call.
     */
    fun registerInAppUpdateListener(inAppUpdateType: String) {
        Timber.i("registerInAppUpdateListener")
        createInstallListener(inAppUpdateType)
        installStateListener?.let {
            appUpdateManager = AppUpdateManagerFactory.create(application.applicationContext)
            appUpdateManager?.registerListener(it)
        }
    }

    fun setCurrentTaskId(id: String?) {
        currentTaskId = id
    }

    /**
     * handleHeartbeatResponse also replaces this with the first stop of each fetched plan.
     */
    fun setCurrentStop(stop: StopPointData?) {
        currentStop = stop
    }

    /**
     * Resetting installStatus lets the next registration report INSTALLING again.
     */
    fun unregisterInAppUpdateListener() {
        installStateListener?.let { appUpdateManager?.unregisterListener(it) }
        appUpdateManager = null
        installStatus = null
        installStateListener = null
    }

    /**
     * Returns an empty string when instructions are disabled, when on break, or when there is no
     * instruction. Otherwise it joins title and subtitle; for example, title "Turn left" and
     * subtitle "200 m" give "Turn left 200 m".
     */
    fun getNotificationText(): String {
        if (!isNavigationInstructionsEnabled() || isOnBreak() || hasNoShiftState()) {
            return ""
        }

        // shiftState is non-null here because hasNoShiftState returned false. The local copy keeps
        // the checks below on one value.
        val shiftState = shiftState ?: return getStringById(R.string.notification_text_please_wait)
        // Both parts empty: a please-wait text is shown.
        return if (shiftState.title.isEmpty() && shiftState.subtitle.isNullOrEmpty()) {
            getStringById(R.string.notification_text_please_wait)
        } else if (shiftState.title.isNotEmpty() && TextUtils.isEmpty(shiftState.subtitle)) {
            shiftState.title
        } else if (shiftState.title.isEmpty() && !TextUtils.isEmpty(shiftState.subtitle)) {
            "${shiftState.subtitle}"
        } else {
            // Both parts present: they are joined with a single space.
            TextUtils.concat(shiftState.title, " ", "${shiftState.subtitle}").toString()
        }
    }

    /**
     * Returns the instruction's icon value, or 0 when there is no instruction.
     */
    fun getShiftNotificationCount(): Int {
        return shiftState?.icon ?: 0
    }

    /**
     * The second argument switches between the on-break and on-shift wording through isOnBreak.
     */
    fun getNotificationTitle(): String {
        return getFormattedString(
            R.string.service_notification_title,
            getStringById(R.string.string_app_name),
            if (isOnBreak()) getStringById(R.string.service_notification_on_break) else getStringById(R.string.service_notification_on_shift)
        )
    }

    fun getSwitchShiftResultLiveData(): LiveData<NewTaskNotificationUiData> = switchShiftResult

    // region private
    private fun notifyIfNewAssignments(stops: List<StopPointData>?, currentStop: StopPointData?) {
        lifecycleScope.launch {
            if (config.showTaskNotification && !isWazeEnabled()) {
                Timber.i("checkIfNewAssignment: notify new task")
                currentStop?.let { switchShiftResult.setValue(buildShiftSwitchState(stops, it)) }
            }
        }
    }

    /**
     * Drops responses that arrive after onStop.
     */
    private fun handleHeartbeatIfActive(res: HeartbeatResponse) {
        if (!serviceStarted.get()) {
            return
        }
        handleHeartbeatResponse(res)
    }

    /**
     * Elvis binds tighter than ||, so this is true when the current stop has an active break or
     * the shown instruction carries the break icon, as after a tap start.
     */
    private fun isOnBreak(): Boolean = currentStop?.hasActiveBreak() ?: false || shiftState?.iconType == NavigationInstructionUiData.IconType.BREAK
    private fun isWazeEnabled(): Boolean = wazeHelperLazy.isNavigating()
    private fun getStringById(id: Int): String = StringUtils.getAppString(appContext, id)
    private fun getFormattedString(uriRes: Int, vararg args: Any?): String {
        return StringUtils.getAppStringFormatted(appContext, uriRes, *args)
    }
    /**
     * Read from the city config on each call.
     */
    private fun getTenantId(): String = ViaDriverApp.getConfigManager().cityConfig.base.tenantId
    // endregion private

    // region private plan&navigation processing
    private fun handleHeartbeatResponse(response: HeartbeatResponse) {
        // PLAN
        lifecycleScope.launch {
            val planResponse = response.executionPlan
            if (planResponse.requestStatus == HeartBeatRequestStatus.SUCCESS) {
                val newPlanId = planResponse.id
                when {
                    newPlanId != null -> {
                        // Only a changed plan is fetched. The && short-circuit means
                        // tryStartRouteRequest is called only then, and it blocks a second plan
                        // fetch while one is in flight.
                        val shouldFetch = planStore.hasPlanChanged(newPlanId, planResponse.planUpdateTs)
                        val didStart = shouldFetch && planStore.tryStartRouteRequest(false, true)
                        if (didStart) {
                            Timber.d("ServiceVM get plan")
                            val callback = object : ViaCallback<GetPlanResponse> {
                                override fun onSuccess(result: GetPlanResponse) {
                                    // The in-flight flag is cleared first;
                                    // handlePlanAndRouteAnalytics waits on it.
                                    planStore.resetRouteRequest()

                                    planStore.setPlan(
                                        result.planId,
                                        planResponse.planUpdateTs,
                                        result.serverReceiptTs,
                                        result.flags,
                                        result.autoShiftSwitchOnStopArrival == true
                                    )

                                    // The previous stop list is passed in along with the new plan.
                                    stops = buildStopPoints(
                                        appContext,
                                        result,
                                        planStore,
                                        stops
                                    )
                                    stopPointCount = result.stopPoints.size
                                    // This call receives the stop held before this plan, because
                                    // currentStop is reassigned below.
                                    notifyIfNewAssignments(stops, currentStop)

                                    val firstStop = stops?.firstOrNull()
                                    // Must run before currentStop is replaced:
                                    // isWazeDestinationChanged compares the old stop's address
                                    // with the new first stop's address.
                                    checkWazeDestinationChanged(firstStop?.address)
                                    currentStop = firstStop

                                    shiftInfo = planStore.toPlanSnapshot(result)
                                    updateShiftAnalytics()

                                    // The next heartbeat request and route fetch use these two
                                    // values.
                                    driverId = shiftInfo?.vanId
                                    heartbeatState = shiftInfo?.shiftVersionId
                                    shiftInfo?.let { info ->
                                        if (info.isActive()) {
                                            handleShiftInfoChanged(info)
                                        } else {
                                            onTaskChangedWhilePending(newTaskID = info.shiftId)
                                            onStop()
                                        }
                                    }
                                    // Runs after the checks above, so a switch started in this
                                    // plan is reported by a later plan.
                                    setShiftSwitchPendingIfStarted(isShiftSwitchStarted = result.shiftSwitchStarted)
                                }

                                override fun onError(error: BaseError) {
                                    // Only the in-flight flag is cleared; nothing from the failed
                                    // fetch is stored.
                                    planStore.resetRouteRequest()
                                }
                            }

                            planUseCase.fetchPlan(callback)
                        }
                    }
                    else -> clearPlanAndNavigation()
                }
            }

            // NAVIGATION
            val navResponse = response.navigation
            // A null navigation id clears navigation. A non-null check result from
            // checkNavigationChange means a route fetch is wanted, and tryStartEtaRequest blocks a
            // second fetch while one is running.
            if (navResponse.requestStatus == HeartBeatRequestStatus.SUCCESS) {
                val newNavigationId = navResponse.id
                when {
                    newNavigationId == null -> clearNavigation()
                    else -> {
                        val routeResult = planStore.checkNavigationChange(newNavigationId, navResponse.etaChangedSignificantlyTs)
                        if (routeResult != null && planStore.tryStartEtaRequest(false, true)) {
                            Timber.d("ServiceVM get route")
                            // A null driverId is sent as an empty string.
                            planUseCase.fetchCurrentRoute(
                                driverId.orEmpty(), getTenantId(), ViaDriverApp.getConfigManager().cityConfig.cityId.orEmpty(),
                                object : ViaCallback<GetCurrentRouteResponse> {
                                    override fun onSuccess(result: GetCurrentRouteResponse) {
                                        // stops is read when the route arrives, so it reflects any
                                        // plan applied in the meantime.
                                        applyRouteResponse(response = result, navigationPlanId = navResponse, stops = stops)
                                    }

                                    override fun onError(error: BaseError) {
                                        planStore.resetEtaRequest()
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Order matters: the eta flag is cleared, then analytics are queued, then routes of another
     * plan are dropped. After that the route state is stored, eligibility is checked, the snapper
     * is fed, and the arrival stop and pending navigation are updated.
     */
    private fun applyRouteResponse(
        response: GetCurrentRouteResponse,
        navigationPlanId: HeartbeatNavigationResponseData,
        stops: List<StopPointData>?
    ) {
        planStore.resetEtaRequest()
        // Runs even for a route that is then rejected as belonging to another plan.
        handlePlanAndRouteAnalytics(response.executionPlanId, response.id)

        val isRouteOfCurrentPlan = isRouteOfPlan(response, planStore)
        // A rejected route leaves currentRoute and planStore's navigation data unchanged.
        if (!isRouteOfCurrentPlan) {
            Timber.i("ServiceVM plan Id and route's plan Id don't match, ignoring")
            return
        }

        InShiftAnalyticsData.setRouteId(response.id)
        val navigationId = navigationPlanId
        planStore.updateNavigationPlan(
            response.id,
            navigationId.etaChangedSignificantlyTs,
            response.serverReceiptTs
        )
        currentRoute = buildRouteUiData(response, stops)

        // Uses the first stop's break state; an ineligible route clears navigation before the
        // snapper sees it.
        if (!isImHereEligible(
                currentRoute,
                shiftInfo,
                stops?.firstOrNull()?.hasActiveBreak() ?: false
            )
        ) {
            clearNavigation()
            return
        }

        // The snapper receives the new route together with the snapped history buffer.
        onNewRoute(lifecycleScope, currentRoute, snapProcessor, snappedHistory)
        // onSnappedLocation uses planId to decide whether snapped points are recorded.
        planId = routeMessage(currentRoute)

        val routePoints = currentRoute?.allRoutePoints
        val stop = if (currentRoute != null && routePoints != null) routePoints.getFirstStopPoint() else null
        stop?.let { firstStop ->
            val stopId = arrivalStop?.stopId
            // The status is replaced only when the first stop changes. For example, routes naming
            // stop A twice keep one object, and a route naming stop B replaces it.
            if (stopId != firstStop.id) {
                arrivalStop = AdvancedAutoImHereStatus(firstStop.id, false, false)
            }
            // A pending Waze start takes the first stop's location as its destination.
            startNavigationIfPending(firstStop.location)
        } ?: run { arrivalStop = null }
    }

    /**
     * Polls on IO every 100 ms until no plan fetch is in flight, so planStore.planId holds the
     * newest plan. For example, a fetch that finishes after 350 ms gives four waits.
     */
    private fun handlePlanAndRouteAnalytics(executionPlanId: String?, routeId: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            while (planStore.isRouteRequestInFlight()) {
                delay(RETRY_DELAY_MS)
            }
            updateRoutePlanSync(planStore.planId, executionPlanId, routeId.orEmpty())
        }
    }

    /**
     * Acts only when the shift id changes. Storing the new id stops later plans with the same
     * shift from reporting success again.
     */
    private fun handleShiftInfoChanged(shiftStatusInfo: ShiftStatusUiData) {
        if (currentTaskId != shiftStatusInfo.shiftId) {
            currentTaskId = shiftStatusInfo.shiftId
            if (shiftSwitchPending) {
                postSwitchShiftSucceeded(line = shiftStatusInfo.lineName.orEmpty())
            }
        }
    }

    /**
     * Only sets the flag; postSwitchShiftSucceeded and postSwitchShiftFailed clear it.
     */
    private fun setShiftSwitchPendingIfStarted(isShiftSwitchStarted: Boolean?) {
        if (isShiftSwitchStarted == true) {
            shiftSwitchPending = true
        }
    }

    /**
     * An inactive shift during a pending switch reports a failure that is not a timeout, then
     * adopts the new id.
     */
    private fun onTaskChangedWhilePending(newTaskID: String?) {
        if (shiftSwitchPending) {
            postSwitchShiftFailed(false)
            currentTaskId = newTaskID
        }
    }

    /**
     * Each post tracks the result, emits it through switchShiftResultSource, and ends the pending
     * switch.
     */
    private fun postSwitchShiftSucceeded(line: String) {
        AnalyticsTracker.getInstance().track(SwitchShiftSucceeded(null))
        switchShiftResultLiveData.setValue(AutoSwitchShiftUiData(true, ShiftSwitchResult.SUCCESS, line, false))
        shiftSwitchPending = false
    }

    private fun postSwitchShiftFailed(timedOut: Boolean) {
        AnalyticsTracker.getInstance().track(SwitchShiftFailed(null, timedOut))
        switchShiftResultLiveData.setValue(AutoSwitchShiftUiData(true, ShiftSwitchResult.FAILURE, null, timedOut))
        shiftSwitchPending = false
    }
    // endregion

    // region private navigation
    private fun isWazeDestinationChanged(newAddress: String?): Boolean {
        if (currentStop?.address == null && newAddress == null) {
            return false // if no new address, and past address null
        }
        return currentStop?.address != null && currentStop?.address != newAddress
    }

    /**
     * Route distance wins over straight-line distance. The threshold comes from the city's
     * external navigation config.
     */
    private fun isArrivedAtDestination(distance: Float?, distanceBird: Float?): Boolean {
        val distanceToStop = distance ?: distanceBird
        return isBelowThreshold(
            drivingDistance = distanceToStop,
            threshold = ViaDriverApp.getConfigManager().cityConfig.features.ride.externalNavigation.distanceThresholdToReturnToAppInMeters
        )
    }

    /**
     * Waze is stopped with the arrived reason only while it is navigating and the stop is within
     * the threshold.
     */
    private fun checkArrivalReturn(distance: Float?, distanceBird: Float?) {
        if (isWazeEnabled() && isArrivedAtDestination(distance, distanceBird)) {
            wazeHelperLazy.stopNavigation(R.string.a_val_waze_reason_arrived)
        }
    }

    private fun checkWazeDestinationChanged(newAddress: String?) {
        if (isWazeEnabled() && isWazeDestinationChanged(newAddress)) {
            wazeHelperLazy.stopNavigation(R.string.a_val_waze_reason_do_changed)
        }
    }

    /**
     * A null stop keeps the request pending. The second argument is true when Waze is not yet
     * navigating or location is unavailable, and the pending flag is cleared after the call.
     */
    private fun startNavigationIfPending(stopPoint: GeoPoint?) {
        if (navigationStartPending && stopPoint != null) {
            wazeHelperLazy.navigateTo(
                stopPoint,
                !wazeHelperLazy.isNavigating() || locationUnavailable
            )
            navigationStartPending = false
        }
    }

    /**
     * Each config flag selects which task change kinds may produce notification data.
     */
    private fun buildShiftSwitchState(stops: List<StopPointData>?, currentStop: StopPointData): NewTaskNotificationUiData? {
        return NotificationChannels.resolveTaskUiData(
            stops, currentStop,
            config.showPickupAddedNotification, config.showDropOffAddedNotification, config.showPickupRemovedNotification, config.showBreakTaskNotification, config.showWaitTaskNotification
        )
    }

    /**
     * Only the INSTALLING status is handled, and it is reported once, because installStatus stays
     * INSTALLING until unregisterInAppUpdateListener resets it.
     */
    private fun createInstallListener(inAppUpdateType: String) {
        installStateListener = InstallStateUpdatedListener { installState ->
            if (installState.installStatus() == InstallStatus.INSTALLING) {
                val status = installState.installStatus()
                if (installStatus == null || installStatus != status) {
                    installStatus = installState.installStatus()
                    val minSupportedVersion = ViaDriverApp.getConfigManager().cityConfig.features.forceUpdate.android.minSupportedVersion
                    AnalyticsTracker.getInstance().track(UpdateAppVersionInstalled(minSupportedVersion, inAppUpdateType))
                }
            }
        }
    }

    /**
     * Resets planStore's navigation state and voice sets. currentRoute itself is kept.
     */
    private fun clearNavigation() {
        Timber.d("ServiceVM clear navigation")
        planStore.resetNavigationState()
        stopIdsSet.clear()
        stopIdsSetSecondary.clear()
    }

    private fun clearPlan() {
        Timber.d("ServiceVM clear plan")
        planStore.clearPlan()
    }

    private fun clearPlanAndNavigation() {
        clearPlan()
        clearNavigation()
    }
    // endregion private navigation

    // region private heartbeat
    private fun hasNoShiftState(): Boolean = shiftState?.instruction == null
    private fun isNavigationInstructionsEnabled(): Boolean = ViaDriverApp.getConfigManager().cityConfig.features.map.mapShowNavigationInstructions

    /**
     * Builds the whole converted list only to test whether it is empty.
     */
    private fun hasLocationHistory(): Boolean {
        return buildLocationHistory().isNotEmpty()
    }

    /**
     * The interval comes from the latest heartbeat configuration with fixed flag arguments.
     */
    private fun getHeartbeatIntervalMs(): Long {
        return getHeartbeatFrequencyMillis(heartbeatConfigurations, true, false, true)
    }

    /**
     * Carries the ids from the last plan, all buffered raw and snapped points, and the navigation
     * and plan ids currently shown.
     */
    private fun buildHeartbeatRequest(): HeartbeatRequestBody {
        return HeartbeatRequestBody(
            vehicleId = driverId,
            versionId = heartbeatState,
            rawLocations = buildLocationHistory(),
            snappedLocations = buildSnappedHistory(),
            userExperienceData = UserExperienceData(
                currentVisibleNavigationId = planStore.getNavigationPlanId(),
                currentVisibleExecutionPlanId = planStore.planId
            )
        )
    }

    /**
     * Converts every buffered raw location in the buffer's iteration order.
     */
    private fun buildLocationHistory() = locationHistory.fold<Location, MutableList<LocationHistory>>(mutableListOf()) { acc, location ->
        acc.add(location.toLocationHistory())
        acc
    }

    /**
     * Snapped entries without a route point index are left out of the request.
     */
    private fun buildSnappedHistory() = snappedHistory.fold<SnappedLocationData, MutableList<SnappedLocationHistory>>(mutableListOf()) { acc, snapped ->
        val historyItem = snapped.takeIf { it.originalRouteData.routePointIndex != null }?.toSnappedLocationHistory()
        if (historyItem != null) {
            acc.add(historyItem)
        }
        acc
    }

    /**
     * When the last response came less than the default interval ago, a send needs the in-flight
     * flag to be free. Older responses send regardless; for example, with a 5 s interval, an
     * in-flight request 2 s after a response blocks the send, but at 7 s it does not.
     */
    private fun sendHeartbeat() {
        val now = System.currentTimeMillis()
        val timeSinceLastHb = now - lastHeartbeatTs
        if (timeSinceLastHb < getDefaultIntervalMillis()) {
            if (!heartbeatInFlight.compareAndSet(false, true)) {
                Timber.d(
                    "skip new heartbeat request - have not got any response to the previous AND last hb response received only %d seconds ago",
                    TimeUnit.MILLISECONDS.toSeconds(timeSinceLastHb)
                )
                return
            }
        }

        heartbeatService.sendHeartbeat(buildHeartbeatRequest(), object : ViaCallback<HeartbeatResponse> {
            override fun onSuccess(result: HeartbeatResponse) {
                // The city config is refreshed if it has expired before the response is handled.
                ViaDriverApp.getConfigManager().refreshIfExpired()
                handleHeartbeatIfActive(result)
                // A configuration fetch is made only when the response names a different
                // configuration id.
                fetchHeartbeatConfig(result.heartbeatConfigurationsId)

                // Both callbacks clear the flag and restamp the time, so a failed request also
                // restarts the interval measured by the guard.
                heartbeatInFlight.set(false)
                lastHeartbeatTs = System.currentTimeMillis()
                // This is the utility handler imported under another name, not the private
                // handleHeartbeatResponse.
                onHeartbeatResponseReceived(result)
            }

            override fun onError(error: BaseError) {
                heartbeatInFlight.set(false)
                lastHeartbeatTs = System.currentTimeMillis()
            }
        })
    }

    private fun fetchHeartbeatConfig(configId: String?) {
        // Skipped when the id already matches or another configuration fetch is running;
        // compareAndSet claims the flag in one step.
        if (heartbeatConfigurations.id == configId || !configInFlight.compareAndSet(false, true)) {
            return
        }

        heartbeatService.fetchHeartbeatConfig(
            driverId,
            object : ViaCallback<HeartbeatConfigResponse> {
                override fun onSuccess(result: HeartbeatConfigResponse) {
                    // The new configuration changes the loop's delay from the next iteration on.
                    heartbeatConfigurations = toHeartbeatConfigurations(result)
                    configInFlight.set(false)
                }

                override fun onError(error: BaseError) {
                    configInFlight.set(false)
                }
            }
        )
    }

    /**
     * Analytics get shift data for an active shift and are cleared for an inactive one; nothing
     * happens when shiftInfo is null.
     */
    private fun updateShiftAnalytics() {
        shiftInfo?.let { shift ->
            if (shift.isActive()) {
                InShiftAnalyticsData.setShiftData(
                    shiftId = shift.shiftId.orEmpty(),
                    shiftType = shift.shiftType?.analyticsValue.orEmpty(),
                    planId = shift.planId,
                    lineId = shift.lineId.orEmpty(),
                    lineName = shift.lineName.orEmpty(),
                    plateNumber = shift.licensePlate.orEmpty()
                )
            } else {
                InShiftAnalyticsData.clear()
            }
        }
    }
    // endregion private heartbeat

    companion object {
        /**
         * Poll step used while waiting for a plan fetch to finish.
         */
        private const val RETRY_DELAY_MS = 100L
        /**
         * Capacity of both the raw and snapped history buffers.
         */
        private const val HEARTBEAT_HISTORY_SIZE = 10
        /**
         * Idle delay of the heartbeat loop while no location is buffered.
         */
        private const val LOCATION_UPDATE_DELAY_MS = 1_000L
    }
}
