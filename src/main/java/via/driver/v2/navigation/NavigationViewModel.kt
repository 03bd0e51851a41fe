package via.driver.v2.navigation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelvevan.mapprovider.data.MapPosition
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import via.driver.analytics.event.BlockEarlyImHereTriggered
import via.driver.analytics.event.ImHereBaseEvent
import via.driver.analytics.event.TaskImHereTapped
import via.driver.location.AnalyticsTracker
import via.driver.device.SingleLiveEvent
import via.driver.general.ResourceViewModel
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.viewmodel.MotionTransition
import via.driver.v2.analytics.TimeUtilsKt.currentTimeSeconds
import via.driver.v2.analytics.TaskTypesKt.getAnalyticsTaskType
import via.driver.v2.analytics.logEvent
import via.driver.v2.autoswitch.AutoSwitchShiftUiData
import via.driver.v2.breaks.SpontaneousBreakUiData
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.plan.PlanEvent
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.ImHereState
import via.driver.viewmodel.stops.StopKind
import via.driver.viewmodel.stops.StopPointData
import via.driver.viewmodel.stops.StopPointEtaData
import via.driver.v2.tasks.SubServiceNotificationUiData
import via.viavan.driver.R
import java.util.concurrent.TimeUnit
import timber.log.Timber

class NavigationViewModel(application: Application) : ResourceViewModel(application) {

  var currentStop: StopPointData? = null
    private set

  private val routePoints = MutableLiveData<RoutePointsUiData>()
  private val navigationAvailable = MutableLiveData<Boolean>()
  private val nextTurn = MutableLiveData<NavigationInstructionUiData>()
  private val upcomingTurn = MutableLiveData<NavigationInstructionUiData>()
  private val etaState = MutableLiveData<DistanceData>()
  private val stopsUiData = MutableLiveData<List<StopPointEtaData>>()
  private val shiftUiState = MutableLiveData<SendingLiveLocationUiData>()
  /**
   * Both ID sets are handed to playVoiceInstructionsIfNeeded on every launched update and emptied
   * only in resetState, so they persist across location updates until navigation resets.
   */
  private val shownStopIds = HashSet<String>()
  private val shownTaskIds = HashSet<String>()
  /**
   * Emits true only when no overlay is visible, location ETA is enabled and navigation is
   * available. It recomputes only when one of the four sources added in init emits.
   */
  private val mediator = MediatorLiveData<Boolean>()
  private val actionEvents = MutableLiveData<MotionTransition>()
  val actionEventsLiveData: LiveData<MotionTransition> = actionEvents
  private val startActionId = R.id.navigationStart
  private val navigationReset = MutableLiveData<Boolean>()

  private val imHereVisible = MutableLiveData<Boolean>()
  private val autoSwitchVisible = MutableLiveData<Boolean>()
  private val wazeVisible = MutableLiveData<Boolean>()
  private val spontaneousBreakVisible = MutableLiveData<Boolean>()

  private var liveLocationBannerDismissed = false
  private var shiftStatus: ShiftStatusUiData? = null
  private lateinit var lastSnappedData: SnappedLocationData
  private var stopPointState: AdvancedAutoImHereStatus? = null
  private var imHereState: ImHereState? = null
  /**
   * Once set by an earliness block, checkImHere skips all evaluation until setCurrentStop receives
   * a stop with a different ID.
   */
  private var earlyImHereBlocked = false
  /**
   * Cached from the last upcoming-turn emission so the other mediator sources can reuse it without
   * recomputing.
   */
  private var locationEtaEnabled = false
  /**
   * Holds the periodic ETA loop so that only one runs; etaPending is raised on route-point changes
   * and consumed by runPendingEtaUpdate.
   */
  private var etaJob: Job? = null
  private var etaPending = false

  init {
    mediator.addSource(upcomingTurn) {
      // Enabled when the next-turn row is visible, or when the instruction has a subtitle and the
      // current stop is navigable and not arrived; an arrived stop with a subtitle and a hidden
      // turn gives false.
      locationEtaEnabled = it.isNextTurnVisible || (it.isSubtitleEmpty.not() && isCurrentStopActive())
      mediator.value = !isAnyOverlayVisible() && locationEtaEnabled && navigationAvailable.value == true
    }
    mediator.addSource(imHereVisible) {
      mediator.value = !isAnyOverlayVisible() && locationEtaEnabled && navigationAvailable.value == true
    }
    mediator.addSource(wazeVisible) {
      mediator.value = !isAnyOverlayVisible() && locationEtaEnabled && navigationAvailable.value == true
    }
    mediator.addSource(autoSwitchVisible) {
      mediator.value = !isAnyOverlayVisible() && locationEtaEnabled && navigationAvailable.value == true
    }
  }

  private fun isCurrentStopActive(): Boolean =
    currentStop?.let { !it.isArrivalState && it.isNavigable } == true

  private fun updateStopsEta() {
    Timber.d("Updating stop points ETA")
    // Leaves the list unchanged when there are no route points. Otherwise each stop's
    // seconds-to-ETA is measured against the route point right after the snapped index, not
    // against the clock; a stop ETA of 1000 s and a next-point ETA of 700 s gives 300.
    val routePoints = routePoints.value ?: return
    val allRoutePoints = routePoints.allRoutePoints ?: return
    val route = allRoutePoints
    val nextRoutePoint = route.findNextRoutePoint(lastSnappedData.originalRouteData.routePointIndex)
    stopsUiData.value = stopsUiData.value?.map {
      val routePoint = route.find { p -> p.id == it.id }
      val eta = routePoint?.etaSecondsTs
      val nextRoutePointEta = nextRoutePoint?.etaSecondsTs
      if (routePoint == null || eta == null || nextRoutePointEta == null) return@map it
      // Entries whose route point or either ETA is missing keep their old values; matched ones
      // also take currentTimeSeconds of the current stop's ETA.
      it.copy(it.id, eta - nextRoutePointEta, currentTimeSeconds(currentStop?.eta))
    }
  }

  // The route point that follows the current index on the route
  private fun List<RoutePointUiData>.findNextRoutePoint(indexOnRoute: Int?): RoutePointUiData? =
    getOrNull((indexOnRoute ?: 0) + 1)

  private fun updateLiveStopPoints(routePoints: RoutePointsUiData?) {
    // Rebuilds the list from live stop points only and carries over secondsToEta for IDs already
    // present; previous [A=120] with new points [A, B] gives A=120, B=null. A null route clears
    // the list.
    val stopsEtas = routePoints?.allRoutePoints?.filter { it.isLiveStopPoint() }?.map {
      val previousEta = stopsUiData.value?.firstOrNull { previousPoint -> previousPoint.id == it.id }?.secondsToEta
      StopPointEtaData(it.id, previousEta, currentTimeSeconds(currentStop?.eta))
    }
    stopsUiData.value = stopsEtas
  }

  private fun updateUpcomingTurnVisibility() {
    val upcomingTurnVisible = currentStop?.isArrivalState?.not() == true
    val current = upcomingTurn.value
    // The instruction is changed in place and then reassigned, so observers are notified of a
    // mutation. When no value is set yet, nothing is assigned.
    if (current != null && current.isNextTurnVisible != upcomingTurnVisible) {
      current?.isNextTurnVisible = upcomingTurnVisible
      upcomingTurn.value = current
    }
  }

  private fun updateNextTurnVisibility() {
    val nextTurnVisible = currentStop?.isArrivalState?.not() == true
    val current = nextTurn.value
    // With no instruction yet the condition holds and null is set again; otherwise the value is
    // reassigned only when the visibility flag differs.
    if (current == null || current.isNextTurnVisible != nextTurnVisible) {
      current?.isNextTurnVisible = nextTurnVisible
      nextTurn.value = current
    }
  }

  private fun updateNavigationState() {
    val hasActiveBreak = currentStop?.hasActiveBreak() == true
    val isEligible = isImHereEligible(routePoints.value, shiftStatus, hasActiveBreak)
    // Availability needs both eligibility and the city toggle, but only ineligibility triggers
    // resetState; an eligible state with the toggle off reports false and leaves the instructions
    // in place.
    this.navigationAvailable.value = isEligible && isLiveNavigationEnabled
    if (!isEligible) resetState()
  }

  /**
   * Sets empty instructions in both turn LiveData and raises navigationReset until
   * onNavigationResetHandled lowers it. It also drops the route distance and current route point
   * and empties the voice-prompt ID sets. The ETA loop is not cancelled here.
   */
  private fun resetState() {
    navigationAvailable.value = false
    nextTurn.value = NavigationInstructionUiData()
    upcomingTurn.value = NavigationInstructionUiData()
    navigationReset.value = true
    stopEtaOutput.routeDistance = null
    currentStopPointSource.value = null
    clearShownIds()
  }

  private fun clearShownIds() {
    shownStopIds.clear()
    shownTaskIds.clear()
  }

  fun onLiveLocationBannerDismissed() {
    // The dismissal lasts for the ViewModel's lifetime, so later updateShiftUiState calls keep the
    // banner hidden; this call also clears the line info until the next recomputation.
    liveLocationBannerDismissed = true
    shiftUiState.value = SendingLiveLocationUiData(false, null, false)
  }

  fun onNavigationResetHandled() {
    navigationReset.value = false
  }

  /**
   * One shared DistanceData, mutated in place and posted again to etaState, so observers receive
   * the same instance each time.
   */
  private val stopEtaOutput: DistanceData = DistanceData()

  val routePointsLiveData: LiveData<RoutePointsUiData> get() = routePoints
  val navigationAvailableLiveData: LiveData<Boolean> get() = navigationAvailable
  val nextTurnLiveData: LiveData<NavigationInstructionUiData> get() = nextTurn
  val upcomingTurnLiveData: LiveData<NavigationInstructionUiData> get() = upcomingTurn
  val stopsUiLiveData: LiveData<List<StopPointEtaData>> get() = stopsUiData
  val shiftUiStateLiveData: LiveData<SendingLiveLocationUiData> get() = shiftUiState
  val etaStateLiveData: LiveData<DistanceData> get() = etaState
  val navigationResetLiveData: LiveData<Boolean> get() = navigationReset

  fun setCurrentStop(newCurrentStop: StopPointData?) {
    val currentStopPointId = currentStop?.id
    // The early block is lifted only when the stop ID changes; sending the same stop again, or
    // null after null, keeps it.
    if (currentStopPointId != newCurrentStop?.id) {
      earlyImHereBlocked = false
    }

    currentStop = newCurrentStop
    // Both turn rows and the shift banner depend on the stop's presence or arrival state, so each
    // call refreshes them.
    updateNextTurnVisibility()
    updateUpcomingTurnVisibility()
    updateShiftUiState()
  }

  fun setImHereState(imHereState: ImHereState?) {
    this.imHereState = imHereState
  }

  val currentStopPointLiveData: LiveData<RoutePointUiData?> get() = currentStopPointSource
  private val currentStopPointSource = MutableLiveData<RoutePointUiData?>()

  /**
   * Latest route point chosen by launchSnappedUpdate, or null after a reset.
   */
  val currentStopPoint: RoutePointUiData? get() = currentStopPointSource.value

  fun onSnappedLocationChanged(snappedLocationData: SnappedLocationData) {
    val snappedLocation = snappedLocationData.locationHistory
    val route = snappedLocationData.originalRouteData.route
    val currentRouteIndexOnRoute = snappedLocationData.originalRouteData.routePointIndex
    // The aerial distance is stored before the null-route check, so it is kept even when this
    // update ends in a reset.
    stopEtaOutput.arealDistance = computeDistanceToFirstStop(snappedLocationData)
    lastSnappedData = snappedLocationData
    // Without an original route the update resets and returns before etaState is posted.
    if (route == null) {
      resetState()
      return
    }
    // Availability is refreshed synchronously, before the coroutine, so the mediator and the
    // off-route banner see it first.
    updateNavigationState()
    launchSnappedUpdate(routePoints.value?.allRoutePoints, currentRouteIndexOnRoute, snappedLocationData, snappedLocation)
    etaState.value = stopEtaOutput
  }

  private fun computeDistanceToFirstStop(snappedLocationData: SnappedLocationData): Float? {
    val firstRoutePoint = routePoints.value?.allRoutePoints?.getFirstStopPoint()
    return getDistanceToNextStop(snappedLocationData, firstRoutePoint, currentStop)
  }

  private fun launchSnappedUpdate(
    route: List<RoutePointUiData>?,
    currentRouteIndexOnRoute: Int?,
    snappedLocationData: SnappedLocationData,
    snappedLocation: MapPosition,
  ) {
    // Nothing is launched without a full route point list.
    route ?: return
    viewModelScope.launch {
      val nextRoutePoint = getNextRoutePointWithNavigationInstruction(route, currentRouteIndexOnRoute)
      // With no route point carrying an instruction ahead, there is nothing to navigate to, so all
      // state resets.
      if (nextRoutePoint == null) {
        resetState()
        return@launch
      }
      currentStopPointSource.value = nextRoutePoint
      // The ETA loop and the pending refresh start once a next point exists and before the stop
      // check, so they keep running even when that check resets.
      startEtaUpdatesIfNotRunning()
      runPendingEtaUpdate()
      val stop = currentStop
      // With no current stop, or during an active break, the point set just above is cleared again
      // by resetState.
      if (stop == null || stop.hasActiveBreak()) {
        resetState()
        return@launch
      }

      val firstStopPoint = routePoints.value?.allRoutePoints?.getFirstStopPoint()
      val routeDistanceToCurrentStopPoint =
        getRouteDistanceToCurrentStopPoint(snappedLocationData, firstStopPoint)
      // Read from stopEtaOutput as last stored by onSnappedLocationChanged.
      val aerialDistanceToCurrentStop = stopEtaOutput.arealDistance
      stopEtaOutput.routeDistance = routeDistanceToCurrentStopPoint
      // The next turn is set before the upcoming turn, and voice prompts run after both so they
      // read the fresh upcoming instruction.
      updateNextTurn(nextRoutePoint, snappedLocation, stop.taskType)
      updateUpcomingTurn(route, nextRoutePoint, snappedLocation, stop.taskType)
      playVoiceInstructionsIfNeeded(
        getApplication<Application>(),
        shownStopIds,
        shownTaskIds,
        nextRoutePoint, snappedLocation,
        snappedLocationData.snappedLocation,
        upcomingTurn.value?.instruction
      )
      // Runs last, with the route and aerial distances computed above.
      checkImHere(firstStopPoint, snappedLocationData, routeDistanceToCurrentStopPoint, aerialDistanceToCurrentStop)
    }
  }

  fun onRoutePointsChanged(routePoints: RoutePointsUiData?) {
    this.routePoints.value = routePoints
    updateNavigationState()

    val nextStopPoint = routePoints?.allRoutePoints?.getFirstStopPoint()
    stopPointState = if (nextStopPoint != null) {
      if (stopPointState?.stopId == nextStopPoint.id) {
        stopPointState
      } else {
        AdvancedAutoImHereStatus(nextStopPoint.id, false, false)
      }
    } else {
      null
    }

    updateLiveStopPoints(routePoints)
    // Defers the ETA recomputation to the next launched snapped update, where runPendingEtaUpdate
    // consumes it.
    etaPending = true
  }

  fun onShiftStatusChanged(shiftStatusUIData: ShiftStatusUiData) {
    shiftStatus = shiftStatusUIData
    updateNavigationState()
    updateShiftUiState()
  }

  private fun updateShiftUiState() {
    // The banner shows only with no current stop, an active shift, no earlier dismissal and the
    // city flag on.
    val shouldShowSendingLiveLocation =
        currentStop == null
          && shiftStatus?.isActive == true
          && liveLocationBannerDismissed == false
          && ViaDriverApp.getConfigManager().cityConfig.features.inShift.emptyPlan.displaySendingLiveLocationBanner
    // Line info needs both the city flag and a line name.
    val shouldShowLineInfo = ViaDriverApp.getConfigManager().cityConfig.features.inShift.emptyPlan.displayLineInfo && shiftStatus?.lineName != null
    shiftUiState.value = SendingLiveLocationUiData(shouldShowSendingLiveLocation, shiftStatus?.lineName, shouldShowLineInfo)
  }

  private suspend fun updateNextTurn(
    nextRoutePoint: RoutePointUiData,
    snappedLocation: MapPosition,
    taskType: StopKind,
  ) {
    // The instruction is hidden while the stop is arriving, or when there is no stop.
    val showNavigationInstruction = currentStop?.isArrivalState?.not() == true
    nextTurn.value = routePointToNavigationInstructionUiData(
      nextRoutePoint,
      snappedLocation,
      NavigationInstructionUiData.IconType.DEFAULT,
      taskType,
      showNavigationInstruction
    )
  }

  private suspend fun updateUpcomingTurn(
    routePoints: List<RoutePointUiData>,
    nextRoutePoint: RoutePointUiData,
    snappedLocation: MapPosition,
    taskType: StopKind,
  ) {
    val showNavigationInstruction = currentStop?.isArrivalState?.not() == true
    upcomingTurn.value = getUpcomingNavigationInstruction(
      routePoints,
      nextRoutePoint,
      snappedLocation,
      taskType,
      showNavigationInstruction,
    )
  }

  private fun runPendingEtaUpdate() {
    // At most one immediate recomputation runs per route-point change; later ones come from the
    // loop.
    if (!etaPending) return
    updateStopsEta()
    etaPending = false
  }

  private fun startEtaUpdatesIfNotRunning() {
    // A still-active job prevents a second loop.
    if (etaJob?.isActive == true) return
    Timber.d("Starting stop points ETA updates")
    etaJob = viewModelScope.launch {
      // The loop continues while route points exist and the plan state is not COMPLETED. A null
      // route or a null state makes the let give null, null == false is false, and the loop ends.
      while (routePoints.value?.state?.let { it == PlanEvent.COMPLETED } == false) {
        updateStopsEta()
        // The interval comes from city config in seconds, so 15 gives 15000 ms; it is read on
        // every iteration, so a change applies at the next tick.
        delay(TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().cityConfig.features.ride.eta.locationBasedEtaUpdateRatioSeconds))
      }
      Timber.d("Stopping stop points ETA updates")
    }
  }

  val isLiveNavigationEnabled: Boolean get() = CityFeatureToggles.isNavigationInstructionsShown()

  // The off-route banner belongs to live navigation: shown only while navigation is available.
  fun shouldShowOffRouteBanner(): Boolean = navigationAvailable.value == true

  /**
   * A plain field, not a mediator source, so a change takes effect only when another source emits.
   */
  private var isExtraBannerVisible = false

  private fun isAnyOverlayVisible() =
    imHereVisible.value == true
      || wazeVisible.value == true
      || isExtraBannerVisible
      || autoSwitchVisible.value == true
      || spontaneousBreakVisible.value == true

  fun setExtraBannerVisible(isVisible: Boolean) {
    isExtraBannerVisible = isVisible
  }

  val mediatorLiveData: LiveData<Boolean> get() = mediator

  private fun setImHereVisible(isVisible: Boolean) {
    imHereVisible.value = isVisible
  }

  /**
   * Sends the break transition first, then stores the break's visibility in imHereVisible, which
   * the mediator observes.
   */
  fun onSpontaneousBreakChanged(spontaneousBreakUiData: SpontaneousBreakUiData) {
    emitSpontaneousBreakEvent(spontaneousBreakUiData.isFinished)
    setImHereVisible(spontaneousBreakUiData.isVisible)
  }

  /**
   * Notification visibility counts as an overlay through spontaneousBreakVisible, which is not a
   * mediator source.
   */
  fun onSubServiceNotificationChanged(SubServiceNotificationUiData: SubServiceNotificationUiData) {
    setSpontaneousBreakVisible(SubServiceNotificationUiData.isVisible)
  }

  private fun setSpontaneousBreakVisible(visible: Boolean) {
    spontaneousBreakVisible.value = visible
  }

  private fun emitSpontaneousBreakEvent(isFinished: Boolean) {
    // Transition from navigationStart to the break end state, carrying the finished flag.
    actionEvents.value = MotionTransition(startActionId, R.id.spontaneousBreakEnd, isFinished)
  }

  fun onAutoSwitchShiftChanged(autoSwitchShiftUiData: AutoSwitchShiftUiData) {
    emitSwitchShiftEvent(autoSwitchShiftUiData.isActive)
    setAutoSwitchVisible(autoSwitchShiftUiData.isVisible)
  }

  private fun setAutoSwitchVisible(visible: Boolean) {
    autoSwitchVisible.value = visible
  }

  private fun emitSwitchShiftEvent(isActive: Boolean) {
    actionEvents.value = MotionTransition(startActionId, R.id.switchShiftEnd, isActive)
  }

  /**
   * The transition is emitted before the visibility, so the mediator recomputes after the motion
   * event is set.
   */
  fun setWazeVisible(isVisible: Boolean) {
    actionEvents.value = MotionTransition(startActionId, R.id.wazeEnd, isVisible)
    wazeVisible.value = isVisible
  }

  /**
   * Linear search; returns null when there is no list or no entry matches.
   */
  fun findStopEta(stopId: String): StopPointEtaData? = stopsUiData.value?.find { it.id == stopId }

  private val stopIdEvents = SingleLiveEvent<String>()

  val stopIdEventsLiveData: SingleLiveEvent<String> get() = stopIdEvents

  private fun checkImHere(
    stop: RoutePointUiData?,
    snappedLocationData: SnappedLocationData,
    routeDistanceToCurrentStopPoint: Float?,
    aerialDistanceToCurrentStop: Float?,
  ) {
    if (earlyImHereBlocked) return
    val result = evaluateAutoImHere(
      nextStop = stop,
      snappedLocationData = snappedLocationData,
      distanceInMetersToNextStop = routeDistanceToCurrentStopPoint,
      aerialDistanceToCurrentStop = aerialDistanceToCurrentStop,
      advancedAutoImHereStatus = stopPointState,
      isAutoImHereValid = imHereState,
    )

    // On a perform result the stop ID is always emitted, while analytics are sent only when the
    // result carries a distance.
    if (result.shouldPerform) {
      currentStop?.let { stop ->
        stopIdEvents.value = stop.id
        val aerialDistance = result.analyticsDistance?.toFloat() ?: return@let
        val analyticsTaskType = getAnalyticsTaskType(stop)
        trackImHereTapped(
          analyticsTaskType,
          aerialDistance,
          lastSnappedData.accuracy,
          stop.id,
          stop.allTaskIds,
          stop.isOnBehalfStop
        )
      }
    } else if (result.isPreventedByEarliness) {
      // Logs the seconds remaining until the earliest allowed time, only when a distance is known;
      // an earliest time of 1200 against now 1000 gives 200.
      result.analyticsDistance?.toFloat()?.let { aerialDistance ->
        val currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        logEvent(
          BlockEarlyImHereTriggered(
            currentStop?.id,
            imHereState?.validByTime?.earliestWaitUntilInLocalTime?.minus(currentTimeSeconds),
            imHereState?.validByTime?.taskIdsForAnalytics,
            distanceFromStopPointM = aerialDistance.toInt(),
            gpsAccuracy = snappedLocationData.accuracy,
          )
        )
      }
      // The block is set regardless of whether a distance was available.
      earlyImHereBlocked = true
    }
  }

  private fun trackImHereTapped(
    taskType: ImHereBaseEvent.TaskType,
    distance: Float,
    lastAccuracy: Float,
    stopId: String,
    tasksId: List<String>?,
    isShiftSwitchStop: Boolean,
  ) {
    // Marks the event as automatic with a collapsed task list; the caller passes the stop's
    // isOnBehalfStop as isShiftSwitchStop.
    val event = TaskImHereTapped(
      taskType = taskType,
      taskListState = ImHereBaseEvent.TaskListState.COLLAPSED,
      distanceFromStopPointM = distance.toInt(),
      gpsAccuracy = lastAccuracy,
      isAuto = true,
      stopId = stopId,
      taskIds = tasksId,
      isShiftSwitchStop = isShiftSwitchStop
    )
    AnalyticsTracker.getInstance().track(event)
  }
}
