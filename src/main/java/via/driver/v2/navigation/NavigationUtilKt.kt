package via.driver.v2.navigation

import android.content.Context
import android.location.Location
import com.pelvevan.mapprovider.data.GeoPoint
import com.pelvevan.mapprovider.data.MapPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import via.driver.analytics.event.ImHereAdvancedEvent
import via.driver.audio.SoundAction.SoundActionType
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.model.settings.NavigationUnitType
import via.driver.network.response.config.features.AdvancedAutoImHere
import via.driver.network.response.config.features.AutoImHere
import via.driver.prefs.SettingsStore
import via.driver.location.AnalyticsTracker
import via.driver.navigation.RouteUtils
import via.driver.v2.model.PointState
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.model.navigation.InstructionTypeUiData
import via.driver.v2.model.navigation.toInstructionTypeUiData
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.network.navigation.getFirstStopPoint
import via.driver.v2.network.navigation.getUnpassedRoute
import via.driver.v2.plan.PlanEvent
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.ImHereState
import via.driver.viewmodel.stops.StopKind
import via.driver.viewmodel.stops.StopPointData
import via.viavan.driver.R
import timber.log.Timber

/**
 * Returns the "at location" top bar text when RouteUtils.isAtLocation says the distance counts as
 * arrived, otherwise the formatted distance text.
 */
fun getDistanceDescription(
    aerialDistance: Float,
    isLiveStopPoint: Boolean,
    taskType: StopKind
): String {
    return formatDistanceOrTaskText(aerialDistance, isLiveStopPoint, taskType)
}


/**
 * Builds the spoken sentence from up to three parts: an "in N units" prefix, the point's own
 * instruction and an optional "and then" clause for the following instruction.
 */
private fun buildTtsText(
    context: Context,
    distanceBeforePoint: Float,
    routePointUiData: RoutePointUiData,
    instructionUiData: InstructionUiData?
): String {
    // Text is resolved through the sound player's resources, not the passed context
    val resources = ViaDriverApp.getAudioManager().localizedResources
    // At or below the immediate trigger distance the distance prefix is dropped and the
    // instruction is phrased in its immediate form.
    val isImmediate = distanceBeforePoint <= ViaDriverApp.getConfigManager().cityConfig.features.sounds.trigger.turnImmediateTriggerDistance

    return StringBuilder().apply {
        if (!isImmediate) {
            // Rounds to the nearest 50 feet or 10 meters by adding half the step before integer
            // division. For example, 137 m gives 142 / 10 * 10 = 140, and 449.5 ft gives 474 / 50
            // * 50 = 450.
            append("${resources.getString(R.string.tts_in)} ${
                if (SettingsStore.getInstance().navigationUnits == NavigationUnitType.MILES) {
                    val roundTo50Feet = (RouteUtils.metersToFeet(distanceBeforePoint) + 25).toInt() / 50 * 50
                    "$roundTo50Feet ${resources.getString(R.string.tts_feet)}"
                } else {
                    val roundTo10Meters = (distanceBeforePoint + 5).toInt() / 10 * 10
                    "$roundTo10Meters ${resources.getString(R.string.tts_meters)}"
                }} ")
        }

        // Live stop points always speak the come-to-stop phrase and ignore any instruction on the
        // point.
        append(if (routePointUiData.isLiveStopPoint()) {
            resources.getString(R.string.tts_come_to_stop)
        } else {
            routePointUiData.instruction?.let { instruction ->
                TtsMessages.buildInstructionText(isImmediate, instruction.instructionType, instruction.exitNumberText)
            }
        })

        // A following STOP instruction is spoken as a prepare-for-stop phrase. Other types are
        // always phrased in their non-immediate form.
        if (instructionUiData != null) {
            append("${resources.getString(R.string.tts_and_then)} ${
                if (instructionUiData.instructionType == InstructionType.STOP) {
                    resources.getString(R.string.tts_prepare_for_stop)
                } else {
                    TtsMessages.buildInstructionText(false, instructionUiData.instructionType, instructionUiData.exitNumberText)
                }
            }")
        }
    }.toString()
}

/**
 * Returns feet, while distanceBetweenLocations below returns meters, so callers must not mix the
 * two results.
 */
fun distanceToRoutePoint(currentLocation: GeoPoint, routePoint: RoutePointUiData): Float =
    RouteUtils.distanceInFeet(routePoint.location, currentLocation)

fun distanceBetweenLocations(currentLocation: GeoPoint, startPoint: GeoPoint): Float =
    RouteUtils.distanceInMeters(startPoint, currentLocation)

/**
 * A route point takes precedence over a stop point. The result is the straight-line distance in
 * meters from the latest location, or null when neither point is given.
 */
fun getDistanceToNextStop(
    locationData: SnappedLocationData,
    routePointUiData: RoutePointUiData?,
    stopPointData: StopPointData?
): Float? {
    return when {
        routePointUiData != null ->
                distanceBetweenLocations(locationData.locationHistory, routePointUiData.location)
        stopPointData != null ->
                distanceBetweenLocations(locationData.locationHistory, stopPointData.location)
        else -> null
    }
}


/**
 * Read from the city config on every call rather than cached here.
 */
fun getAutoImHereConfig(): AutoImHere {
        return ViaDriverApp.getConfigManager().cityConfig.features.ride.autoIMHere
}

private fun formatDistanceOrTaskText(drivingDistance: Float, isLiveStopPoint: Boolean, taskType: StopKind): String {
    return if (RouteUtils.isAtLocation(drivingDistance, isLiveStopPoint)) {
        getTopbarText(taskType)
    } else {
        RouteUtils.getDistanceText(drivingDistance, isLiveStopPoint)
    }
}

/**
 * WAIT stops get the terminal wording, and every other stop kind gets the generic at-location
 * wording.
 */
fun getTopbarText(taskType: StopKind): String {
    return when (taskType) {
        StopKind.WAIT -> ViaAppContext.getResources().getString(R.string.topbar_text_at_terminal)
                else -> ViaAppContext.getResources().getString(R.string.topbar_text_at_location)
            }
        }

suspend fun getInstructionDataForPoint(routePointUiData: RoutePointUiData, locationData: MapPosition, aggregatedInstructionData: InstructionUiData?): NavigationInstructionData {
    return routePointToNavigationInstructionData(routePointUiData, locationData, aggregatedInstructionData)
}

/**
 * Searches only when at least one point exists past startIndex, with null treated as 0. For
 * example, with 5 points, startIndex 3 searches because 5 > 4, while startIndex 4 returns null.
 * The match is the first unpassed point that is not FINISHED and carries an instruction, found on
 * the Default dispatcher.
 */
suspend fun getNextRoutePointWithNavigationInstruction(allRoutePoints: List<RoutePointUiData>, startIndex: Int?): RoutePointUiData? =
            if (allRoutePoints.isNotEmpty() && allRoutePoints.size > (startIndex ?: 0) + 1) {
                withContext(Dispatchers.Default) {
                    allRoutePoints.getUnpassedRoute(startIndex ?: 0, true)
                        .find { point -> (point.stopState == null || point.stopState != PointState.FINISHED) && point.instruction != null }
                }
    } else null

/**
 * Scans the points after prevPoint and returns the first live stop or turn point within 100 meters
 * of it. Farther candidates are skipped, not treated as a stop to the scan.
 */
private fun findNearbyStopOrTurnPoint(allRoutePoints: List<RoutePointUiData>, prevPoint: RoutePointUiData): RoutePointUiData? {
    // If prevPoint is not in the list, indexOf gives -1, so the scan starts at index 0 and covers
    // the whole list.
    val startPointIndex = allRoutePoints.indexOf(prevPoint) + 1

    val afterPoint = allRoutePoints.subList(startPointIndex, allRoutePoints.size)
    for (point in afterPoint) {
        if (!point.isLiveStopPoint() && !point.isTurnPoint())
            continue

        val distance = RouteUtils.distanceInMeters(prevPoint.location, point.location)
        // Zero distance is excluded, so a point at exactly prevPoint's location never counts as
        // nearby.
        if (distance > 0 && distance <= 100) {
            return point
        }
    }

    return null
}

/**
 * Estimates driving distance as the straight line from the latest location to the first unpassed
 * route point, plus the segment lengths along the unpassed points up to and including the target.
 * Returns null for a missing target or route, an empty unpassed part, or a target outside it.
 */
suspend fun getRouteDistanceToCurrentStopPoint(
    locationData: SnappedLocationData,
    location: RoutePointUiData?,
): Float? =
    withContext(Dispatchers.Default) {
        if (location == null) return@withContext null

        with(locationData) {
            val route = originalRouteData.route
            val roadDeviationIndex = originalRouteData.routePointIndex ?: 0
            val points = route?.allRoutePoints ?: return@withContext null
            // The current location is treated as on the route only when the location is snapped
            // and a route point index is known.
            val unpassedRoute = points.getUnpassedRoute(
                roadDeviationIndex,
                hasLocationOnRoute = !this.isUnsnapped() && originalRouteData.routePointIndex != null
            )
            val nextRoadPoint = unpassedRoute.firstOrNull()?.location
            val currentStopIndex = unpassedRoute.indexOf(location)
            if (currentStopIndex == -1 || nextRoadPoint == null) return@withContext null

            // For example, with legs of 30 m to p0, 50 m from p0 to p1 and 40 m from p1 to p2, a
            // target of p2 gives 30 + 50 + 40 = 120. A target of p0 gives just 30.
            val pointsForRoute = unpassedRoute.subList(0, currentStopIndex + 1)
            var distance =
                    RouteUtils.distanceInMeters(this.locationHistory, nextRoadPoint)

            pointsForRoute.forEachIndexed { index, point ->
                if (index + 1 < pointsForRoute.size)
                    distance += RouteUtils.distanceInMeters(
                        point.location,
                        pointsForRoute[index + 1].location
                    )
            }

            distance
    }
}

/**
 * Keeps the points up to and including the first stop, along with the route id and state. With no
 * stop, it still returns a route object, but with an empty point list.
 */
fun truncateRouteAtFirstStop(route: RoutePointsUiData?): RoutePointsUiData? {
    if (route == null) return null

    val adjustedPoints = route.allRoutePoints
    val firstStop = adjustedPoints.getFirstStopPoint()
    val pointsUiData = if (firstStop == null) {
        emptyList()
    } else {
        val lastIndexToCut = adjustedPoints.indexOf(firstStop)
        adjustedPoints.subList(0, lastIndexToCut + 1)
    }

    return RoutePointsUiData(pointsUiData, route.routeId, route.state)
}

/**
 * With the aggregated-instructions toggle off, returns an empty default object, not null. The
 * small icon is used in both branches.
 */
suspend fun getUpcomingNavigationInstruction(
    allRoutePoints: List<RoutePointUiData>,
    routePointUiData: RoutePointUiData,
    locationData: MapPosition,
    taskType: StopKind?,
    isNextTurnPointNearby: Boolean
): NavigationInstructionUiData? {

    if (!CityFeatureToggles.isAggregatedInstructionsEnabled()) {
        return NavigationInstructionUiData()
    }

    val aggregatedInstructions = routePointUiData.instruction?.aggregatedInstructions

    // Only the first aggregated id is looked up. If no route point has that id, the result is
    // null, which differs from the empty object returned in the other cases.
    if (!aggregatedInstructions.isNullOrEmpty()) {
        val routePointInAggregatedInstructions = allRoutePoints.find { point ->
            point.id == aggregatedInstructions[0]
        } ?: return null

        return routePointToNavigationInstructionUiData(
            routePointInAggregatedInstructions,
            locationData,
            NavigationInstructionUiData.IconType.SMALL,
            taskType,
            isNextTurnPointNearby
        )
    } else {
        // The nearby stop or turn point within 100 m of the current point replaces it as the
        // instruction source.
        val routePointUiData = findNearbyStopOrTurnPoint(allRoutePoints, routePointUiData)
            ?: return NavigationInstructionUiData()

        return routePointToNavigationInstructionUiData(
            routePointUiData,
            locationData,
            NavigationInstructionUiData.IconType.SMALL,
            taskType,
            isNextTurnPointNearby
        )
    }
}

fun isImHereEligible(
    routePointsUiData: RoutePointsUiData?,
    shiftStatusData: ShiftStatusUiData?,
    isAutoImHerePrevented: Boolean
): Boolean {
    return (routePointsUiData?.allRoutePoints?.isNotEmpty() == true && routePointsUiData.state != PlanEvent.COMPLETED) &&
            shiftStatusData?.isActive() == true &&
            !isAutoImHerePrevented
}

/**
 * The comparison is strict and null never passes. For example, 49.9 against 50 is true, and 50
 * against 50 is false.
 */
fun isBelowThreshold(drivingDistance: Float?, threshold: Int): Boolean {
    return drivingDistance != null && drivingDistance < threshold
}

/**
 * Stop prompts never include an "and then" follow-up.
 */
private fun playStopSound(context: Context, distanceBeforePoint: Float, routePointUiData: RoutePointUiData) {
    ViaDriverApp.getAudioManager().playSoundWithText(
        SoundActionType.STOP,
        buildTtsText(context, distanceBeforePoint, routePointUiData, null))
}

/**
 * Uses the same immediate distance as buildTtsText, so the close sound always pairs with the
 * immediate wording.
 */
private fun playTurnSound(context: Context, distanceBeforePoint: Float, routePointUiData: RoutePointUiData, instructionUiData: InstructionUiData?) {
    ViaDriverApp.getAudioManager().playSoundWithText(
        if (distanceBeforePoint <= ViaDriverApp.getConfigManager().cityConfig.features.sounds.trigger.turnImmediateTriggerDistance)
            SoundActionType.TURN_CLOSE
        else
            SoundActionType.TURN,
        buildTtsText(context, distanceBeforePoint, routePointUiData, instructionUiData))
}

/**
 * Point ids are recorded before playing, so later calls skip the phases already handled. A live
 * stop already ARRIVED plays nothing but is still recorded.
 */
private fun playVoiceForPoint(
    context: Context,
    playBeforeVoice: HashSet<String>,
    playAfterVoice: HashSet<String>,
    distanceBeforePoint: Float,
    routePointUiData: RoutePointUiData,
    instructionUiData: InstructionUiData?,
    isDoingPlayBeforeVoice: Boolean,
    isDoingPlayAfterVoice: Boolean
) {
    if (isDoingPlayBeforeVoice)
        playBeforeVoice.add(routePointUiData.id)
    if (isDoingPlayAfterVoice)
        playAfterVoice.add(routePointUiData.id)

    if (!routePointUiData.isLiveStopPoint()) {
        playTurnSound(context, distanceBeforePoint, routePointUiData, instructionUiData)
    } else if (routePointUiData.stopState != PointState.ARRIVED) {
        playStopSound(context, distanceBeforePoint, routePointUiData)
    }
}

/**
 * Each point has two prompts, a reminder tracked in playBeforeVoice and an immediate one tracked
 * in playAfterVoice. The caller must keep the same sets across location updates, or prompts will
 * repeat.
 */
suspend fun playVoiceInstructionsIfNeeded(
    context: Context,
    playBeforeVoice: HashSet<String>,
    playAfterVoice: HashSet<String>,
    routePointUiData: RoutePointUiData,
    user: MapPosition,
    driverLocation: Location,
    instructionUiData: InstructionUiData? = null
) {
    val isDoingReminderVoice = !playBeforeVoice.contains(routePointUiData.id)
    val isDoingImmediateVoice = !playAfterVoice.contains(routePointUiData.id)

    if (!isDoingReminderVoice && !isDoingImmediateVoice)
        return // Voice was already played

    val imBeforeDistance = distanceBetweenLocations(user, routePointUiData.location)
    // Gate: play only when the turn is within the advance time at the current speed or within the
    // configured maximum distance.
    val shouldPlayImmediateVoice = RouteUtils.isWithinTurnAdvanceTime(driverLocation, routePointUiData.location) ||
            imBeforeDistance <= ViaDriverApp.getConfigManager().cityConfig.features.sounds.trigger.turnAdvancedTriggerMaxDistance

    if (!shouldPlayImmediateVoice) return

    val instructionData = getInstructionDataForPoint(routePointUiData, user, instructionUiData)
    val distanceBeforePoint = instructionData.aerialDistanceToNextPointInMeter

    // A reminder needs at least the minimum distance, and the immediate prompt needs at most the
    // immediate distance. For example, with values of 200 and 50, a distance of 120 plays neither
    // and records nothing, so a later call can still play either prompt.
    val isDoingPlayBeforeVoice = isDoingReminderVoice && distanceBeforePoint >= ViaDriverApp.getConfigManager().cityConfig.features.sounds.trigger.turnAdvancedTriggerMinDistance
    val isDoingPlayAfterVoice = isDoingImmediateVoice && distanceBeforePoint <= ViaDriverApp.getConfigManager().cityConfig.features.sounds.trigger.turnImmediateTriggerDistance

    if (isDoingPlayBeforeVoice || isDoingPlayAfterVoice) {
        playVoiceForPoint(
            context,
            playBeforeVoice,
            playAfterVoice,
            distanceBeforePoint,
            routePointUiData,
            instructionData.aggregatedInstruction,
            isDoingPlayBeforeVoice,
            isDoingPlayAfterVoice
        )
    }
}

/**
 * Wraps the straight-line distance in meters with the point and the aggregated instruction,
 * computed on the Default dispatcher.
 */
suspend fun routePointToNavigationInstructionData(
    routePoint: RoutePointUiData,
    currentLocation: GeoPoint,
    aggregatedInstruction: InstructionUiData?
): NavigationInstructionData {
    return withContext(Dispatchers.Default) {
        NavigationInstructionData(
            distanceBetweenLocations(currentLocation, routePoint.location),
            routePoint,
            aggregatedInstruction
        )
    }
}

suspend fun routePointToNavigationInstructionUiData(
    routePoint: RoutePointUiData,
    currentLocation: GeoPoint,
    type: NavigationInstructionUiData.IconType,
    taskType: StopKind?,
    isNextTurnPointNearby: Boolean
): NavigationInstructionUiData {
    return withContext(Dispatchers.Default) {
        // Live stops of WAIT kind show the terminal icon. Other points map their instruction type,
        // and a point without an instruction gets a null icon type.
        val instructionData = if (routePoint.isLiveStopPoint() && taskType == StopKind.WAIT) {
            InstructionTypeUiData.TERMINAL
        } else {
            routePoint.instruction?.instructionType?.toInstructionTypeUiData()
        }

        // The distance text is built from the feet distance, and a null task type is treated as
        // RIDER.
        NavigationInstructionUiData(
            getDistanceDescription(
                distanceToRoutePoint(currentLocation, routePoint),
                routePoint.isLiveStopPoint(),
                taskType ?: StopKind.RIDER
            ), routePoint.instruction?.instructionTarget?.name,
            instructionData,
            type,
            routePoint.instruction,
            isNextTurnPointNearby
        )
    }
}

fun evaluateAutoImHere(
    nextStop: RoutePointUiData?,
    snappedLocationData: SnappedLocationData,
    distanceInMetersToNextStop: Float?,
    aerialDistanceToCurrentStop: Float?,
    advancedAutoImHereStatus: AdvancedAutoImHereStatus?,
    isAutoImHereValid: ImHereState?
): AutoImHereData {
        // Only a next stop in HEADING_TOWARDS can trigger. Any other state, or no stop, returns
        // inactive with no distance.
        if (nextStop == null || nextStop.stopState != PointState.HEADING_TOWARDS) {
            // Nothing to do
            return AutoImHereData(false, null, false)
        }

        var isAutoImHereActive = false
        var isAutoImHereFailed = false
        var basicImHere = false
        var distanceInMetersToNextStopForAutoImHere = distanceInMetersToNextStop
        if (distanceInMetersToNextStopForAutoImHere != null) {
            basicImHere = shouldPerformBasicAutoImHere(
                snappedLocationData.accuracy,
                distanceInMetersToNextStopForAutoImHere
            )
        }

        var advancedImHere = false
        // When this branch runs, the reported distance becomes the aerial distance, even if the
        // status is null and the advanced check therefore stays false.
        if (CityFeatureToggles.isAdvancedAutoImHereEnabled() && aerialDistanceToCurrentStop != null) {
            updateAutoImHereAdvanced(aerialDistanceToCurrentStop, nextStop.id, advancedAutoImHereStatus)
            distanceInMetersToNextStopForAutoImHere = aerialDistanceToCurrentStop
            advancedImHere = advancedAutoImHereStatus?.hasReachedBothThresholds() ?: false
        }

        // A trigger is active only when the validity state passes. Otherwise it is marked failed
        // only when the state reports it is not valid by time, and a null state is never failed.
        if (basicImHere || advancedImHere) {
            if (isAutoImHereValid?.isValid() == true) {
                isAutoImHereActive = true
        } else {
                isAutoImHereFailed = isAutoImHereValid?.isValidByTime()?.not() ?: false
            }
            return AutoImHereData(isAutoImHereActive, distanceInMetersToNextStopForAutoImHere, isAutoImHereFailed)
        }

        return AutoImHereData(false, null, false)
    }

/**
 * All three conditions are strict: the toggle is on, the GPS accuracy is below the required value,
 * and the route distance is below the trigger threshold.
 */
private fun shouldPerformBasicAutoImHere(accuracyInMeters: Float, distanceInMetersToNextStop: Float): Boolean {
        Timber.d("shouldPerformBasicAutoImHere() called with: accuracy = [$accuracyInMeters], routeDistance = [$distanceInMetersToNextStop]")
        return CityFeatureToggles.isAutoImHereEnabled()
                && accuracyInMeters < getAutoImHereConfig().gpsAccuracyRequiredInMeters
                && distanceInMetersToNextStop < getAutoImHereConfig().distanceThresholdToTriggerInMeters
    }

/**
 * Two-step state on the status object: the driver first comes within the entrance threshold, then
 * moves back to or beyond the exit threshold. The stop id is passed as tripId for the analytics
 * events.
 */
private fun updateAutoImHereAdvanced(
        aerialDistanceToCurrentStop: Float,
        tripId: String,
        advancedAutoImHereStatus: AdvancedAutoImHereStatus?,
    ) {
        Timber.d("updateAutoImHereAdvanced() called with: aerialDistanceToCurrentStop = [$aerialDistanceToCurrentStop]")
        val autoImHereConfig: AdvancedAutoImHere =
            ViaDriverApp.getConfigManager().cityConfig.features.ride.autoIMHere.advancedAutoImHere
        advancedAutoImHereStatus?.let {
        // Once the entrance has been reached, every call at or beyond the exit threshold tracks
        // the exit event again and sets the exit flag again.
        if (it.didReachEntranceThresholdMeters && (aerialDistanceToCurrentStop >= autoImHereConfig.exitThresholdMeters)) {
            Timber.d("updateAutoImHereAdvanced: got into exit th")
            AnalyticsTracker.getInstance()
                .track(
                    ImHereAdvancedEvent.ImHereAdvancedExitThresholdReached(
                        tripId,
                        aerialDistanceToCurrentStop
                    )
                )
            advancedAutoImHereStatus.setDidReachExitThresholdMeters(true)
        } else if ((!it.didReachEntranceThresholdMeters || !(aerialDistanceToCurrentStop < autoImHereConfig.exitThresholdMeters)) && aerialDistanceToCurrentStop <= autoImHereConfig.entranceThresholdMeters) {
            Timber.d("updateAutoImHereAdvanced: got into entrance th")
            AnalyticsTracker.getInstance()
                .track(
                    ImHereAdvancedEvent.ImHereAdvancedEntranceThresholdReached(
                        tripId,
                        aerialDistanceToCurrentStop
                    )
                )
            advancedAutoImHereStatus.setDidReachEntranceThresholdMeters(true)
        }
    }
}
