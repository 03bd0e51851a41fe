/*
 * Turns raw location fixes into snapped-location, GPS-accuracy, debug and rerouting-banner streams
 * for the driver UI. Fixes enter through onLocationChanged and go to a LegacySnapProvider. Its
 * snap results feed a history buffer and an accuracy flag. Its snap states drive
 * getReroutingState, which may call the repository for an off-route check and emits OnRoute or
 * Rerouting messages. onReroutingState maps those messages to banner data, plays sounds and logs
 * banner events. Plain mutable fields such as offRouteConfirmed, offRouteCallPending,
 * offRouteTimestamp and lastOffRouteLocation are shared between these paths and the route updates
 * arriving through onNewRoute.
 */
package via.driver.v2.snapper

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvevan.mapprovider.data.GeoPoint
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import via.driver.prefs.FeatureConfig
import via.driver.general.ViaDriverApp
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.location.LocationHistoryBuffer
import via.driver.navigation.RouteUtils
import via.driver.v2.analytics.events.OffRouteCallResponseReceived
import via.driver.v2.analytics.events.OffRouteCallSent
import via.driver.v2.analytics.events.OffRouteSuspenceModeEvent
import via.driver.v2.analytics.events.RerouteBannerDisplayed
import via.driver.v2.analytics.logEvent
import via.driver.v2.model.navigation.LocationHistory
import via.driver.v2.model.navigation.toLocationHistory
import via.driver.v2.navigation.OffRouteRepository
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.navigation.RoutePointsUiDataExtKt
import via.driver.v2.snap.LegacySnapProvider
import via.driver.v2.snap.OffRouteData
import via.driver.v2.snap.SnapState
import via.driver.v2.navigation.truncateRouteAtFirstStop
import via.driver.v2.network.navigation.OffRouteResponse
import via.driver.v2.plan.PlanEvent
import via.driver.viewmodel.stops.StopPointData
import timber.log.Timber

class SnapperViewModel(
    private val repository: OffRouteRepository
) : ViewModel() {

    /**
     * True while the van has stayed near lastOffRouteLocation at low speed. It is only used to log
     * start and end transitions.
     */
    private var suspended: Boolean = false
    /**
     * Location captured when the last off-route request was sent. Later fixes are compared against
     * it to decide whether the van has moved.
     */
    private var lastOffRouteLocation: Location? = null
    private var currentStop: StopPointData? = null
    /**
     * Start of the off-route cooldown. It is set to the response time after each request and to 0
     * when snapped, so the next request is gated only by a fresh cooldown.
     */
    private var offRouteTimestamp: Long = 0
    /**
     * True while an off-route request is in flight. It blocks further requests until onSuccess or
     * onError runs.
     */
    private var offRouteCallPending: Boolean = false
    /**
     * Set only by a successful response saying the van is off route. It is cleared only by
     * onNewRouteToNextStop, so it lasts until a new route arrives.
     */
    private var offRouteConfirmed: Boolean = false
    private var routeId: String? = null
    private var vanId: String = ""

    private val snapSource = LegacySnapProvider()

    private val gpsCheckEnabled = true

    private var locationHistory: List<LocationHistory> = emptyList()

    private val locationBuffer = LocationHistoryBuffer<SnappedLocationData>(10)

    private val snapHistoryLiveData = MutableLiveData<List<SnappedLocationData>>()

    /**
     * Runs for each snap result, but only while someone observes it. With no route or a completed
     * route, it publishes an empty history without touching the buffer. Otherwise it stamps the
     * result and appends it to the buffer.
     */
    private val snapLiveData: LiveData<SnappedLocationData> =
        Transformations.map(snapSource.snapResultsOf) {
            val locations = if (routeId == null || it.originalRouteData.route?.state == PlanEvent.COMPLETED) {
                emptyList()
            } else {
                // Overwrites the location time with wall-clock time, so history entries reflect
                // arrival time rather than fix time.
                it.snappedLocation.time = System.currentTimeMillis()
                locationBuffer.add(it)
                locationBuffer.toList()
            }

            snapHistoryLiveData.value = locations
            it
        }

    private val offRouteDataLiveData = MediatorLiveData<OffRouteDebugUiData>()

    private val reroutingStateLiveData = MediatorLiveData<RouteStatusMessage?>()

    /**
     * Because this is a switchMap, each new snap state replaces the previous source. A response
     * delivered to an older request's LiveData is no longer forwarded once a newer state has
     * arrived.
     */
    private val reroutingStateData = Transformations.switchMap(snapSource.snapStatesOf) { getReroutingState(it) }

    /**
     * Init blocks and property initializers run in declaration order, so this block must stay
     * below reroutingStateData.
     */
    init {
        reroutingStateLiveData.addSource(reroutingStateData) {
            reroutingStateLiveData.value = it
        }
    }

    private val snapStateLiveData: LiveData<OffRouteDebugUiData> =
        Transformations.switchMap(snapSource.snapStatesOf) { createBannerState(it.snapState) }

    init {
        offRouteDataLiveData.addSource(snapStateLiveData) { offRouteDataLiveData.value = it }
    }

    private val rerouteBannerShown = AtomicBoolean(false)

    private val reroutingStateOutput: LiveData<OffRouteUiData> =
        Transformations.map(reroutingStateLiveData) { onReroutingState(it) }

    private fun getReroutingState(offRouteData: OffRouteData): LiveData<RouteStatusMessage?> {
        val snapState = offRouteData.snapState
        Timber.d("getReroutingState() called with: snapState = [$snapState]")
        return when {
            // Sending takes priority over every other case. Its result arrives asynchronously
            // through the returned LiveData.
            shouldSendOffRoute(offRouteData) -> sendOffRouteRequest(snapState, offRouteData.originalLocation, offRouteData.snappedLocation)
            snapState is SnapState.Snapped -> {
                // Being snapped zeroes the cooldown start, so a later UnsnapOffRouteSure can
                // trigger a request at once. For example, now − 0 exceeds any cooldown below the
                // current time.
                setOffRouteTimestamp(0)
                MutableLiveData(RouteStatusMessage.OnRoute(isVanNotAtStop()))
            }
            // Keeps showing Rerouting after confirmation without a new request. The first argument
            // is true only when the current message is not already Rerouting.
            offRouteConfirmed -> MutableLiveData(RouteStatusMessage.Rerouting(reroutingStateLiveData.value !is RouteStatusMessage.Rerouting, isVanNotAtStop()))
            else -> MutableLiveData(RouteStatusMessage.OnRoute(isVanNotAtStop()))
        }
    }

    private val gpsAccuracyLiveData: LiveData<LowGpsData> = Transformations.map(snapLiveData) {
        LowGpsData(isGpsAccuracyLow(it.accuracy))
    }

    private fun isGpsAccuracyLow(accuracy: Float): Boolean {
        val configManager = ViaDriverApp.getConfigManager()
        return accuracy > configManager.cityConfig.features.map.gpsSettings.lowGpsAccuracyThreshold
    }

    // The van counts as moved unless it stayed near the last off-route location at low speed
    private fun shouldCheckOffRoute(originalLocation: Location?): Boolean {
        // Returns false only when both locations exist, they are closer than the configured
        // distance, and the fix reports a speed below the configured minimum. A fix without speed
        // always counts as moved.
        return originalLocation == null
                || lastOffRouteLocation == null
                || !isDistanceBelowThreshold(lastOffRouteLocation!!, originalLocation)
                || !isSlowSpeed(originalLocation)
    }

    private fun isDistanceBelowThreshold(lastOffRouteLocation: Location, originalLocation: Location): Boolean {
        return RouteUtils.distanceInMeters(GeoPoint(lastOffRouteLocation), GeoPoint(originalLocation)) <
                ViaDriverApp.getConfigManager().cityConfig.features.locator.minimumDistanceDiffToTriggerOffRouteMeters
    }

    /**
     * True when there is no current stop or the stop has no active break.
     */
    private fun isVanNotAtStop(): Boolean = currentStop == null || !currentStop!!.hasActiveBreak()

    private fun isSlowSpeed(originalLocation: Location): Boolean {
        return originalLocation.hasSpeed() && originalLocation.speed <
                ViaDriverApp.getConfigManager().cityConfig.features.locator.minimumSpeedToTriggerOffRouteMeterToSecond
    }

    private fun onNewRouteToNextStop(route: RoutePointsUiData?) {

        // Must run before offRouteConfirmed is cleared below, or a new route during confirmed
        // rerouting would never emit RouteUpdated.
        if (isNewRouteWhileOffRoute(route)) {
            reroutingStateLiveData.value = RouteStatusMessage.RouteUpdated(isVanNotAtStop())
        }

        offRouteConfirmed = false
        routeId = routeMessage(route)

        // A null or completed route clears everything. A stop-point change reloads the provider
        // and empties the buffer. Any other state leaves snapping as it is.
        viewModelScope.launch {
            when {
                route == null -> clearState()
                route.state == PlanEvent.COMPLETED -> clearState()
                RoutePointsUiDataExtKt.isStopPointChange(route) -> {
                    snapSource.onRouteUpdate(route)
                    locationBuffer.clear()
                }
            }
        }
    }

    /**
     * The cooldown is measured from when the response arrives, not from when the request was sent.
     */
    private fun resetOffRouteCall() {
        offRouteCallPending = false
        setOffRouteTimestamp(System.currentTimeMillis())
    }

    private fun onReroutingState(reroutingState: RouteStatusMessage?): OffRouteUiData {
        // Hidden messages end the banner and re-arm the log flag. A null message is handled by the
        // else branch instead.
        if (reroutingState != null && !reroutingState.isVisible()) {
            rerouteBannerShown.compareAndSet(true, false)
            return OffRouteUiData(false, 0)
        }
        val offRouteData = snapSource.snapStatesOf.value
        val originalLocation = offRouteData?.originalLocation
        val snappedLocation = offRouteData?.snappedLocation
        val snapState = offRouteData?.snapState
        when (reroutingState) {
            is RouteStatusMessage.Rerouting -> {
                Timber.d("onReroutingState() called with: reroutingState = [$reroutingState]")
                reroutingState.soundAction?.let { ViaDriverApp.getAudioManager().playSound(it) }
                // compareAndSet logs RerouteBannerDisplayed once per banner run. The flag is
                // re-armed whenever the banner is hidden or a RouteUpdated is shown.
                if (rerouteBannerShown.compareAndSet(false, true) && snappedLocation != null) {
                    logEvent(this, RerouteBannerDisplayed(routeId, snappedLocation.latitude, snappedLocation.longitude, snapState?.name))
                }
                return OffRouteUiData(true, reroutingState.messageRes)
            }
            is RouteStatusMessage.RouteUpdated -> {
                Timber.d("onReroutingState() called with: reroutingState = [$reroutingState]")
                val audioManager = ViaDriverApp.getAudioManager()
                audioManager.playSound(reroutingState.soundAction)
                if (snappedLocation != null) {
                    logEvent(this, RerouteBannerDisplayed(routeId, snappedLocation.latitude, snappedLocation.longitude, snapState?.name))
                }

                // Reset so that the next Rerouting state logs a new banner
                rerouteBannerShown.compareAndSet(true, false)
                return OffRouteUiData(true, reroutingState.messageRes)
            }
            else -> {
                rerouteBannerShown.compareAndSet(true, false)
                return OffRouteUiData(false, 0)
            }
        }
    }

    /**
     * Only NEW_ROUTE and CURRENT_STOP_POINT_CHANGED are reset to IDLE, after the route has been
     * handled.
     */
    private fun resetRouteStatus(route: RoutePointsUiData?) {
        if (route?.state == PlanEvent.NEW_ROUTE || route?.state == PlanEvent.CURRENT_STOP_POINT_CHANGED) {
            route.setState(PlanEvent.IDLE)
        }
    }

    private fun sendOffRouteRequest(snapState: SnapState, location: Location?, snappedLocation: Location): LiveData<RouteStatusMessage?> {
        Timber.d("sendOffRouteRequest() called with: snapState = [$snapState]")
        val liveData = MutableLiveData<RouteStatusMessage?>()
        // Without a routeId, nothing is sent, no fields change, and the returned LiveData never
        // gets a value.
        routeId?.let { routeId ->
            lastOffRouteLocation = location
            offRouteCallPending = true
            logEvent(this, OffRouteCallSent(routeId, snappedLocation.latitude, snappedLocation.longitude, snapState.name))
            repository.requestOffRoute(vanId, routeId, locationHistory, object : ViaCallback<OffRouteResponse> {
                override fun onSuccess(result: OffRouteResponse) {
                    resetOffRouteCall()
                    if (result.isOffRoute) {
                        offRouteConfirmed = true
                        liveData.value = RouteStatusMessage.Rerouting(reroutingStateLiveData.value !is RouteStatusMessage.Rerouting, isVanNotAtStop())
                    } else {
                        liveData.value = RouteStatusMessage.OnRoute(isVanNotAtStop())
                    }

                    logEvent(this@SnapperViewModel, OffRouteCallResponseReceived(routeId, snappedLocation.latitude, snappedLocation.longitude, snapState.name, result.isOffRoute, false))
                }

                override fun onError(e: BaseError) {
                    resetOffRouteCall()
                    // A null value hides the banner through onReroutingState. offRouteConfirmed
                    // stays false, so another request can go out after the cooldown.
                    liveData.value = null

                    logEvent(this@SnapperViewModel, OffRouteCallResponseReceived(routeId, snappedLocation.latitude, snappedLocation.longitude, snapState.name, false, true))
                }
            })
        }
        return liveData
    }

    /**
     * Logs only on transitions, and only when both locations exist. suspended itself is updated on
     * every call.
     */
    private fun updateSuspenceMode(originalLocation: Location?, isVanMoved: Boolean) {
        val lastLocation = lastOffRouteLocation
        if (originalLocation != null && lastLocation != null) {
            if (suspended && isVanMoved) {
                logEvent(this, OffRouteSuspenceModeEvent.OffRouteSuspenceModeEnded(lastLocation.latitude, lastLocation.longitude))
            } else if (!suspended && !isVanMoved) {
                logEvent(this, OffRouteSuspenceModeEvent.OffRouteSuspenceModeStarted(lastLocation.latitude, lastLocation.longitude))
            }
        }

        suspended = !isVanMoved
    }

    /**
     * Example with cooldownMs = 30000, offRouteTimestamp = 1000 and now = 20000: the gap is 19000,
     * which is not above 30000, so no request is sent even if the van moved.
     */
    private fun shouldSendOffRoute(offRouteData: OffRouteData): Boolean {
        val snapState = offRouteData.snapState

        val now = System.currentTimeMillis()

        var isSendOffRouteRequest = false
        // Defaults to moved, so any state other than UnsnapOffRouteSure, or a blocked request,
        // ends suspense mode.
        var isVanMoved = true

        if (!offRouteConfirmed && !offRouteCallPending) {
            if (snapState is SnapState.UnsnapOffRouteSure && gpsCheckEnabled) {
                isVanMoved = shouldCheckOffRoute(offRouteData.originalLocation)
                isSendOffRouteRequest = isVanMoved && now - offRouteTimestamp > snapState.cooldownMs
            } else if (snapState is SnapState.UnsnapOffRouteSure && now - offRouteTimestamp > snapState.cooldownMs) {
                isSendOffRouteRequest = true
            }
        }

        // Runs for every snap state, including while a request is pending or after off-route has
        // been confirmed.
        updateSuspenceMode(offRouteData.originalLocation, isVanMoved)

        return isSendOffRouteRequest
    }

    private fun clearState() {
        reroutingStateLiveData.value = null
        // Resets the debug banner to an empty label with debug mode off.
        offRouteDataLiveData.value = OffRouteDebugUiData("", false)
        snapSource.clear()
    }

    private fun setOffRouteTimestamp(value: Long) {
        this.offRouteTimestamp = value
    }

    private fun isNewRouteWhileOffRoute(route: RoutePointsUiData?): Boolean =
        route != null && offRouteConfirmed && route.state == PlanEvent.NEW_ROUTE

    private fun onRouteStateChanged(state: PlanEvent?){
        when (state){
            PlanEvent.NEW_ROUTE -> { snapHistoryLiveData.value = emptyList() }
            else -> {}
        }
    }

    /**
     * Every state other than Snapped gets the UNSNAP_OFF_ROUTE_SURE label.
     */
    private fun createBannerState(snapState: SnapState): LiveData<OffRouteDebugUiData> {
        val state = when (snapState) {
            is SnapState.Snapped -> "SNAPPED"
            else -> "UNSNAP_OFF_ROUTE_SURE"
        }
        return MutableLiveData(OffRouteDebugUiData(state, FeatureConfig.getInstance().isDebugMode()))
    }

    fun getReroutingStateLiveData(): LiveData<RouteStatusMessage?> = reroutingStateLiveData

    fun getSnapLiveData(): LiveData<SnappedLocationData> = snapLiveData

    fun getSnapHistory(): LiveData<List<SnappedLocationData>> = snapHistoryLiveData

    fun getGpsAccuracy(): LiveData<LowGpsData> = gpsAccuracyLiveData

    fun onLocationChanged(lastLocation: Location) {
        // Snapping runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { snapSource.onLocationUpdate(lastLocation) }
    }

    fun setLocationHistory(locationHistory: List<Location>) {
        // Converted up front and sent as-is with the next off-route request.
        this.locationHistory = locationHistory.map { it.toLocationHistory() }
    }

    fun onNewRoute(route: RoutePointsUiData?) {
        viewModelScope.launch {
            // The truncated route drives snapping, while onRouteStateChanged and resetRouteStatus
            // use the untruncated route.
            val it = async { onNewRouteToNextStop(truncateRouteAtFirstStop(route)) }

            onRouteStateChanged(route?.state)

            // Awaiting here means the state checks inside onNewRouteToNextStop happen before
            // resetRouteStatus can set the route to IDLE.
            it.await()
            resetRouteStatus(route)
        }
    }

    fun setVanId(vanId: String?) {
        // A null id is stored as an empty string, which is then passed to requestOffRoute.
        this.vanId = vanId?:""
    }

    fun setCurrentStop(stop: StopPointData?) {
        currentStop = stop
    }

    fun getOffRouteData(): LiveData<OffRouteDebugUiData> = offRouteDataLiveData

    /**
     * Returns banner visibility and message data derived from rerouting messages, not the raw snap
     * state.
     */
    fun getSnapStateLiveData(): LiveData<OffRouteUiData> = reroutingStateOutput
}
