/*
 * Turns a route's points into a turn arrow, an arrowhead marker and a street-name tooltip for the
 * next turn, and publishes each as a map keyed by ChangeAction (ADD to draw, REMOVE to take down,
 * UPDATE to change in place) through LiveData. onRoutePointsUpdated stores the route and resets
 * everything. onNextRoutePoint picks the turn to show and either re-evaluates the stored arrows or
 * computes new geometry on a background coroutine. Zoom, view-mode, theme, break and camera events
 * update the mutable fields, which all methods share, and then rebuild arrows or the tooltip. All
 * writes use postValue, which delivers on the main thread later, so a read of value in the same
 * call still sees the earlier map.
 */
package via.driver.v2.map

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvevan.mapprovider.GeoCalculator
import com.pelvevan.mapprovider.MapProjection
import com.pelvevan.mapprovider.data.GeoPoint
import com.pelvevan.mapprovider.data.LineCap
import com.pelvevan.mapprovider.data.MapMarker
import com.pelvevan.mapprovider.data.MapPosition
import com.pelvevan.mapprovider.data.ViaVisibleRegion

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import logging.core.Logger

import java.util.UUID
import java.util.concurrent.TimeUnit

import via.driver.general.ViaDriverApp
import via.driver.i.change.ChangeAction
import via.driver.map.viewmodel.MapStyleProvider.MapMode
import via.driver.model.settings.ViewMode
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import via.driver.prefs.SettingsStore
import via.driver.location.ResourceUtils
import via.driver.location.StringUtils
import via.driver.navigation.DisplayScale
import via.driver.navigation.RouteUtils
import via.driver.v2.model.navigation.InstructionType
import via.driver.v2.navigation.ArrowViewDataV2
import via.driver.v2.navigation.RouteLayer
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.navigation.RouteUiConfig
import via.driver.v2.navigation.RouteViewData
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.polyline.RoutePolylineKt.createPolylineOptions
import via.driver.viewmodel.stops.StopTaskUiData
import via.viavan.driver.R

/**
 * selectedProvider is used only to build the arrow sizes and colours; utils supplies the distance
 * and pointTowards geometry, and configuration supplies the arrow radius and the two feature
 * flags.
 */
class ArrowsAndToolTipViewModel(
    selectedProvider: SelectedProvider,
    private val utils: GeoCalculator<*>,
    private val configuration: ArrowsAndToolTipConfiguration = ArrowsAndToolTipConfiguration(),
) : ViewModel() {

    /**
     * A non-null value means a route is loaded (see hasRoute); onRoutePointsUpdated ignores
     * updates that carry the same id.
     */
    private var routeId: String? = null
    /**
     * The arrow walkers index into this list, so the indices passed to buildTurnArrowAt must refer
     * to this same list.
     */
    private var routePoints: List<RoutePointUiData> = emptyList()
    /**
     * Id of the turn whose arrow and tooltip are shown; null means none is selected.
     */
    private var selectedRoutePointId: String? = null
    private var lastProjectionTarget: ViaVisibleRegion? = null
    /**
     * Time of the last camera move that was processed; moves within tooltipThrottleMillis (1000
     * ms) after it are dropped, e.g. last 5000, now 6000 is skipped because of the <= check, while
     * 6001 is handled.
     */
    private var lastUpdateTime: Long = 0L
    private val tooltipThrottleMillis: Long = TimeUnit.SECONDS.toMillis(1)
    private var isPanned: Boolean = false
    private var isBreakTaskActive: Boolean = false
    /**
     * Arrows and tooltips appear only while zoomLevel >= defaultZoomLevel; both start at 0, so the
     * check passes until onZoomChanged sets them.
     */
    private var zoomLevel: Float = 0f
    private var defaultZoomLevel: Float = 0f
    /**
     * Set only in 3D mode when a turn is selected, passed to TooltipPositioner, and cleared by
     * hideTooltip.
     */
    private var lastInstructionType: InstructionType? = null
    private var themeMode: MapMode = MapMode.NIGHT
    /**
     * Last anchor chosen, used as a fallback whenever TooltipPositioner.calculateAnchor returns
     * null.
     */
    private var lastTooltipStyle: TooltipAnchor? = null
    /**
     * Read once from settings; after that only onViewModeChanged changes it.
     */
    private var is3DMode: Boolean = SettingsStore.getInstance().is3DViewMode
    private val arrowSizes = RouteUiConfig(selectedProvider)

    /**
     * ADD holds the arrow of the current turn, and REMOVE holds every other arrow built for the
     * route, so this map is also where onNextRoutePoint and collectArrowDiffs find all the arrows
     * again.
     */
    private val _arrowsLiveData =
        MutableLiveData<Map<ChangeAction, List<ArrowViewDataV2>>>()
    val arrowsLiveData: LiveData<Map<ChangeAction, List<ArrowViewDataV2>>> get() = _arrowsLiveData

    private val _markersLiveData =
        MutableLiveData<Map<ChangeAction, MapMarker>>()
    val markersLiveData: LiveData<Map<ChangeAction, MapMarker>> get() = _markersLiveData

    private val _tooltipsLiveData = MutableLiveData<Map<ChangeAction, ToolTipData>>()
    val tooltipsLiveData: LiveData<Map<ChangeAction, ToolTipData>> get() = _tooltipsLiveData

    private val _streetNameLiveData = MutableLiveData<String>()
    val streetNameLiveData: LiveData<String> get() = _streetNameLiveData

    /**
     * ADD wins over UPDATE; a map that holds only REMOVE (as posted by hideTooltip) yields null
     * once delivered.
     */
    private val visibleTooltip: ToolTipData?
        get() {
            return _tooltipsLiveData.value?.get(ChangeAction.ADD)
                ?: _tooltipsLiveData.value?.get(ChangeAction.UPDATE)
        }

    private val hasRoute: Boolean
        get() = routeId != null

    private val arrowDrawable: Int
        get() = if (is3DMode) R.drawable.ic_new_arrow_cap else R.drawable.ic_new_arrow_cap_2d

    /**
     * The marker sits on lastPoint and faces along the last segment, from prevPoint to lastPoint.
     */
    private fun findArrowTip(prevPoint: GeoPoint, lastPoint: GeoPoint) =
        MapPosition(
            lastPoint,
            RouteUtils.bearingBetween(prevPoint, lastPoint),
        )

    private val arrowLimit: Int
        get() = configuration.radius

    private val isArrowFeatureOn: Boolean
        get() = configuration.shouldShowArrows

    private val isTooltipFeatureOn: Boolean
        get() = configuration.shouldShowToolTips

    private fun getTooltipStyleForTheme(tooltipType: TooltipAnchor): Int {
        return when (themeMode) {
            MapMode.DAY -> tooltipType.bgDayRes
            MapMode.NIGHT -> tooltipType.bgNightRes
        }
    }

    /**
     * Walks the route forward from the selected point, summing segment lengths from position, and
     * returns the point that lies the configured distance ahead. Example: limit 50, segments 30
     * then 40: after the first segment the sum is 30, and after the second it is 70 >= 50, so the
     * result is pointTowards(first point, second point, 50 - 30 = 20). If the selected point is
     * not in the list, or the route ends first, position is returned unchanged.
     */
    private fun projectAheadOnRoute(position: GeoPoint): GeoPoint {
        val currentPointIndex =
            routePoints.indexOfFirst { it.id == selectedRoutePointId }

        if (currentPointIndex < 0) return position

        val maxAheadDistance =
            ViaDriverApp.getConfigManager().cityConfig
                .features
                .map
                .mapShowNextTurnTooltipsDistance
                .toDouble()

        var accumulatedDistance = 0.0
        var projectedPosition = position

        for (index in (currentPointIndex + 1) until routePoints.size) {
            val coords = routePoints.getOrNull(index)?.location ?: continue

            val segmentLength = utils.distance(projectedPosition, coords)
            accumulatedDistance += segmentLength

            // The overshoot is cut back so the result lies exactly maxAheadDistance along the
            // route: the remaining length is taken from the start of the current segment.
            if (accumulatedDistance >= maxAheadDistance) {
                return utils.pointTowards(
                    projectedPosition,
                    coords,
                    maxAheadDistance - (accumulatedDistance - segmentLength),
                )
            }

            projectedPosition = coords
        }

        return position
    }

    /**
     * A turn with no instruction, or with a DEFAULT or STOP instruction, or a live stop, gets no
     * arrow; onNextRoutePoint uses this to clear the selection.
     */
    private fun isArrowEligible(routePoint: RoutePointUiData): Boolean =
        routePoint.isTurnPoint() &&
                !routePoint.isLiveStopPoint() &&
                routePoint.instruction != null &&
                routePoint.instruction?.instructionType !in setOf(
            InstructionType.DEFAULT,
            InstructionType.STOP,
        )

    private fun isCurrentRoutePoint(routePointId: String?): Boolean =
        selectedRoutePointId != null &&
                selectedRoutePointId == routePointId &&
                zoomLevel >= defaultZoomLevel &&
                !isBreakTaskActive

    /**
     * Same rule as isCurrentRoutePoint, plus a non-empty street name, since the tooltip only shows
     * text.
     */
    private fun isTooltipEligible(routePointId: String?, streetName: String?): Boolean =
        selectedRoutePointId != null &&
                selectedRoutePointId == routePointId &&
                zoomLevel >= defaultZoomLevel &&
                !isBreakTaskActive &&
                !streetName.isNullOrEmpty()

    /**
     * Rebuilds every given arrow, marks only the current turn's arrow ADD and all others REMOVE,
     * posts both lists, then places the arrowhead on the last ADD arrow. If the feature is off,
     * there is no route or no turn is selected, it returns and the published state stays as it
     * was.
     */
    private fun buildArrows(turnArrowData: List<TurnArrowV2>) {
        if (!isArrowFeatureOn || !hasRoute || selectedRoutePointId == null) return

        val addArrows = mutableListOf<ArrowViewDataV2>()
        val removeArrows = mutableListOf<ArrowViewDataV2>()

        for (data in turnArrowData) {
            // These ids are made once in buildTurnArrowAt and carried through by
            // collectArrowDiffs, so every rebuild reuses the same polyline ids.
            val arrowCoords = data.polylineId
            val arrowAltCoords = data.polylineAltId
            val routePointId = data.routeId
            val isCurrentPoint = isCurrentRoutePoint(routePointId)

            // Main line in the arrow colour, border line in the border colour; only the current
            // point's arrow is visible.
            val arrowView = RouteViewData(
                arrowCoords, arrowAltCoords,
                RouteLayer.TURNS_ARROWS.stringValue, RouteLayer.TURNS_ARROWS_ALT.stringValue,
                RouteLayer.TURNS_ARROWS.floatValue, RouteLayer.TURNS_ARROWS_ALT.floatValue,
                arrowSizes.arrowColor, arrowSizes.arrowBorderColor,
                data.latLngs, null, null, LineCap.ROUND, isCurrentPoint,
                computeArrowWidth(false), computeArrowWidth(true),
            )

            // With at most one selected id, only arrows whose id matches it become ADD; the else
            // branch below cannot be reached because action is only ADD or REMOVE.
            val action = if (isCurrentPoint) ChangeAction.ADD else ChangeAction.REMOVE

            val arrow = ArrowViewDataV2(
                createPolylineOptions(arrowView, false, true),
                createPolylineOptions(arrowView, true, true),
                routePointId,
                action,
            )

            when (action) {
                ChangeAction.ADD -> addArrows.add(arrow)
                ChangeAction.REMOVE -> removeArrows.add(arrow)
                else -> {
                    // Do nothing
                }
            }
        }

        _arrowsLiveData.postValue(
            mapOf(
                ChangeAction.ADD to addArrows,
                ChangeAction.REMOVE to removeArrows,
            )
        )

        // An empty ADD list makes addArrowMarker remove the current arrowhead.
        addArrowMarker(addArrows)
    }

    private fun refreshArrows(turnArrowData: List<TurnArrowV2>) {
        resetArrowState()
        buildArrows(turnArrowData)
    }

    /**
     * The arrow's points run from the backward walk (reversed so they lead into the turn), through
     * the turn point, into the forward walk; each new arrow gets two fresh polyline ids.
     */
    private fun buildTurnArrowAt(
        turnPoint: RoutePointUiData,
        index: Int
    ): TurnArrowV2 {
        val polylineCoords = turnPoint.location

        val backward = collectBackwardPoints(polylineCoords, index - 1)

        val forward = collectForwardPoints(polylineCoords, index + 1)

        val points = backward + polylineCoords + forward

        return TurnArrowV2(
            turnPoint.id,
            points,
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
        )
    }

    /**
     * Above zoom 14 the wide line width is used. The border (alt) line equals the main width plus
     * the border gap, so it is wider than the main line by that gap.
     */
    private fun computeArrowWidth(isAltRoute: Boolean): Float {
        val isWideZoom = zoomLevel > 14f

        val (paintWidth, margin) = if (isWideZoom) {
            arrowSizes.routeLineWideWidth to arrowSizes.arrowRouteLineWideBorderGap
        } else {
            arrowSizes.routeLineNarrowWidth to arrowSizes.arrowRouteLineNarrowBorderGap
        }

        return ResourceUtils.getDimension(paintWidth) + if (isAltRoute) {
            ResourceUtils.getDimension(margin)
        } else {
            0f
        }
    }

    /**
     * Starts at the turn with a sum of 0 and follows points after it until the arrow radius is
     * used up or another turn point is reached; the turn point itself is not in the result.
     */
    private fun collectForwardPoints(
        turnPoint: GeoPoint,
        nextPointIndex: Int
    ): List<GeoPoint> {

        val arrowCalculateData = ArrowsCalculatorDataV2(turnPoint, 0.0, arrowLimit, true, false)

        for (index in nextPointIndex until routePoints.size) {
            advanceSegment(arrowCalculateData, index)
            if (arrowCalculateData.shouldBreak) break
        }

        return arrowCalculateData.arrowPoints
    }

    /**
     * Same walk as collectForwardPoints but toward the start of the route, so the points come out
     * farthest-last.
     */
    private fun collectBackwardPoints(
        turnPoint: GeoPoint,
        prevPointIndex: Int
    ): List<GeoPoint> {

        val arrowCalculateData = ArrowsCalculatorDataV2(turnPoint, 0.0, arrowLimit, false, false)

        for (index in prevPointIndex downTo 0) {
            advanceSegment(arrowCalculateData, index)
            if (arrowCalculateData.shouldBreak) break
        }

        // Reversal makes the list run toward the turn, so it can be joined in front of it in
        // buildTurnArrowAt.
        arrowCalculateData.arrowPoints.reverse()
        return arrowCalculateData.arrowPoints
    }

    /**
     * Shows the tooltip for the turn, placed ahead along the route, or hides it when the turn
     * fails isTooltipEligible. A null point also fails, because its id cannot match the selected
     * id.
     */
    private fun updateTooltip(
        nextTurnPoint: RoutePointUiData?,
        projection: MapProjection
    ) {
        if (!isTooltipFeatureOn) return

        val streetName = StringUtils.capitalize(
            nextTurnPoint?.instruction?.instructionTarget?.name
        )

        if (!isTooltipEligible(nextTurnPoint?.id, streetName)) {
            hideTooltip()
            return
        }

        val rawCoordinates = nextTurnPoint?.location ?: run {
            hideTooltip()
            return
        }

        val coordinates = projectAheadOnRoute(rawCoordinates)

        val scale = DisplayScale.getScaleFactor(coordinates, projection)

        // If no anchor can be computed and none was stored, newTooltipType is null and the tooltip
        // is hidden.
        val newTooltipType =
            TooltipPositioner.calculateAnchor(coordinates, projection, isPanned, lastInstructionType)
                ?: lastTooltipStyle

        lastTooltipStyle = newTooltipType

        newTooltipType?.let {
            showTooltip(coordinates, it, streetName, scale)
        } ?: run {
            hideTooltip()
        }
    }

    /**
     * Moves all arrows into REMOVE while keeping the map, e.g. ADD [a], REMOVE [b, c] becomes ADD
     * [], REMOVE [b, c, a], so collectArrowDiffs can still rebuild every arrow later; returns if
     * nothing was posted yet.
     */
    private fun mergeRemovedArrows() {
        val currentMap = _arrowsLiveData.value?.toMutableMap() ?: return

        val addList = currentMap[ChangeAction.ADD] ?: emptyList()
        val removeList = currentMap[ChangeAction.REMOVE] ?: emptyList()

        val mergedRemoveList = removeList + addList

        currentMap[ChangeAction.ADD] = emptyList()
        currentMap[ChangeAction.REMOVE] = mergedRemoveList

        _arrowsLiveData.postValue(currentMap)
    }

    /**
     * Places a flat marker on the end of the last shown arrow, rotated by the final segment's
     * bearing. A negative bearing is shifted into 0..360, e.g. -90 becomes 270. The old marker is
     * sent as REMOVE in the same map, and the tooltip is then moved to the tip.
     */
    private fun addArrowMarker(arrows: List<ArrowViewDataV2>) {
        val line = arrows.lastOrNull()?.polylineLine?.points ?: run {
            clearArrowMarkers()
            return
        }

        // With a single point the index is -1 and getOrNull gives null.
        val tail = line.getOrNull(line.size - 2)

        val tip = line.lastOrNull()

        // A line with fewer than two points gets no marker and keeps the current one
        if (tail == null || tip == null) return

        val arrowTip = findArrowTip(tail, tip)

        val arrowBearing = if (arrowTip.bearing < 0) {
            arrowTip.bearing + 360
        } else {
            arrowTip.bearing
        }

        val markerOptions = MapMarker(UUID.randomUUID().toString()).apply {
            icon = ResourceUtils.getMarkerIcon(arrowDrawable)
            isFlat = true
            isVisible = true
            refFrame = MapMarker.MarkerRefFrame.MAP
            layerId = RouteLayer.TURNS_ARROWS.stringValue
            anchor = MapMarker.MarkerAnchor.CENTER
            rotation = arrowBearing
            this.position = arrowTip
            zIndex = RouteLayer.TURNS_ARROWS.floatValue
        }

        val updatedMarkers = getMarkersForRemoval().apply {
            this[ChangeAction.ADD] = markerOptions
        }

        _markersLiveData.postValue(updatedMarkers)

        moveTooltipTo(arrowTip)
    }

    /**
     * Turns every arrow held in the current map, both ADD and REMOVE, back into TurnArrowV2 with
     * its id, points and polyline ids, so buildArrows can pick the current arrow again without
     * recomputing geometry.
     */
    private fun collectArrowDiffs(): List<TurnArrowV2> {
        val currentState = _arrowsLiveData.value
        val currentList = currentState?.get(ChangeAction.ADD) ?: emptyList()
        val removedList = currentState?.get(ChangeAction.REMOVE) ?: emptyList()

        fun ArrowViewDataV2.toTurnArrow() =
            TurnArrowV2(
                id,
                polylineLine.points,
                polylineLine.id,
                altPolylineLine.id
            )

        val current =
            currentList.map { it.toTurnArrow() }
        return current + removedList.map { it.toTurnArrow() }
    }

    /**
     * Adds the point where the arrow reaches exactly radius and stops the walk. Forward, it moves
     * radius - sum from the current point toward the next one; backward, it moves candidateSum -
     * radius from the next point toward the current one. Example: radius 30, sum 20, segment 25,
     * candidate 45: forward gives 10 from the current point, and backward gives 15 from the next
     * point, which is the same spot.
     */
    private fun clipSegmentToTarget(
        arrowCalculateData: ArrowsCalculatorDataV2,
        nextLatLng: GeoPoint,
        sumWithNextPoint: Double,
    ): ArrowsCalculatorDataV2 {
        val remainingArrowLength = arrowCalculateData.radius - arrowCalculateData.sum
        val projectedFrom = arrowCalculateData.currentPoint.takeIf { arrowCalculateData.isForwardDirection } ?: nextLatLng
        val projectedTo = nextLatLng.takeIf { arrowCalculateData.isForwardDirection } ?: arrowCalculateData.currentPoint
        val distance = remainingArrowLength.takeIf { arrowCalculateData.isForwardDirection } ?: (sumWithNextPoint - arrowCalculateData.radius)

        val point = utils.pointTowards(projectedFrom, projectedTo, distance)

        arrowCalculateData.addArrowPoint(point)
        arrowCalculateData.shouldBreak = true
        return arrowCalculateData
    }

    /**
     * Takes the whole segment. The walk ends at a turn point, so an arrow never runs past a
     * neighbouring turn, but that turn's point is kept as the arrow's last point.
     */
    private fun accumulateSegment(
        arrowCalculateData: ArrowsCalculatorDataV2,
        isTurnPoint: Boolean,
        nextLatLng: GeoPoint,
        sumWithNextPoint: Double,
    ): ArrowsCalculatorDataV2 {
        arrowCalculateData.sum = sumWithNextPoint
        arrowCalculateData.addArrowPoint(nextLatLng)
        arrowCalculateData.currentPoint = nextLatLng
        if (isTurnPoint) {
            arrowCalculateData.shouldBreak = true
        }
        return arrowCalculateData
    }
    /**
     * Measures the segment from the walker's current point to the point at index (in reverse order
     * when walking backward). While the total stays below radius the whole point is added;
     * otherwise, including an exact match, the segment is clipped.
     */
    private fun advanceSegment(
        arrowCalculateData: ArrowsCalculatorDataV2,
        index: Int,
    ): ArrowsCalculatorDataV2 {
        val routePoint = routePoints[index]
        val coordinates = routePoint.location
        val segmentLength = if (arrowCalculateData.isForwardDirection) {
            utils.distance(arrowCalculateData.currentPoint, coordinates)
        } else {
            utils.distance(coordinates, arrowCalculateData.currentPoint)
        }
        val candidateSum = arrowCalculateData.sum + segmentLength
        if (candidateSum < arrowCalculateData.radius) {
            return accumulateSegment(arrowCalculateData, routePoint.isTurnPoint(), coordinates, candidateSum)
        }
        return clipSegmentToTarget(arrowCalculateData, coordinates, candidateSum)
    }

    /**
     * A new marker with a random id is made on each call, and the old tooltip is sent as REMOVE in
     * the same map, so the view swaps one for the other.
     */
    private fun showTooltip(
        position: GeoPoint,
        tooltipType: TooltipAnchor,
        text: String,
        scale: Float,
    ) {
        val marker = MapMarker(UUID.randomUUID().toString()).apply {
            this.position = position
            layerId = "via_layer_8"
            anchor = tooltipType.anchor
            zIndex = 6.0f
        }
        val updatedTooltips = mutableMapOf<ChangeAction, ToolTipData>().apply {
            this[ChangeAction.ADD] = ToolTipData(
                marker,
                text,
                scale,
                getTooltipStyleForTheme(tooltipType),
            )
            visibleTooltip?.let { this[ChangeAction.REMOVE] = it }
        }
        _tooltipsLiveData.postValue(updatedTooltips)
    }

    /**
     * The projected position is computed first; if no tooltip is visible nothing is posted.
     * Otherwise the existing marker object is changed in place and re-sent as UPDATE.
     */
    private fun moveTooltipTo(position: GeoPoint) {
        val updatedPos = projectAheadOnRoute(position)
        val currentTooltip = visibleTooltip ?: return
        val newMarker = currentTooltip.markerOptions.apply {
            this.position = updatedPos
        }
        _tooltipsLiveData.postValue(
            mapOf(
                ChangeAction.UPDATE to currentTooltip.copy(
                    newMarker, currentTooltip.streetName, currentTooltip.scale, currentTooltip.iconRes
                )
            )
        )
    }

    /**
     * Posts only when a tooltip is visible, but always clears lastInstructionType.
     */
    private fun hideTooltip() {
        visibleTooltip?.let {
            _tooltipsLiveData.postValue(mapOf(ChangeAction.REMOVE to it))
        }
        lastInstructionType = null
    }

    private fun clearStreetName() {
        _streetNameLiveData.postValue("")
    }

    private fun clearArrowMarkers() {
        _markersLiveData.postValue(getMarkersForRemoval())
    }

    /**
     * Returned as a mutable map so addArrowMarker can put the new marker next to the removal; the
     * result is empty when no marker is shown.
     */
    private fun getMarkersForRemoval(): MutableMap<ChangeAction, MapMarker> {
        val currentMarker = getCurrentArrowMarker() ?: return mutableMapOf()
        return mutableMapOf<ChangeAction, MapMarker>().apply {
            this[ChangeAction.REMOVE] = currentMarker
        }
    }

    private fun getCurrentArrowMarker(): MapMarker? {
        return _markersLiveData.value?.get(ChangeAction.ADD)
    }

    /**
     * Empties the arrow map only when no route is loaded; with a route the stored arrows are kept
     * for later rebuilds.
     */
    private fun clearArrowsIfNoRoute() {
        if (!hasRoute) {
            _arrowsLiveData.postValue(mutableMapOf())
        }
    }

    private fun clearMarkersIfNoRoute() {
        if (!hasRoute) {
            _markersLiveData.postValue(mutableMapOf())
        }
    }

    private fun clearTooltipsIfNoRoute() {
        if (!hasRoute) {
            _tooltipsLiveData.postValue(mutableMapOf())
        }
    }

    /**
     * Builds an arrow for every turn point on Dispatchers.Default, not only for eligible ones, so
     * later selections can reuse them through collectArrowDiffs; the results are published with
     * postValue.
     */
    private fun loadTurnArrows() {
        viewModelScope.launch(Dispatchers.Default) {
            val turnArrowList = mutableListOf<TurnArrowV2>()
            for ((index, point) in routePoints.withIndex()) {
                if (point.isTurnPoint()) {
                    turnArrowList.add(
                        buildTurnArrowAt(point, index)
                    )
                }
            }
            refreshArrows(turnArrowList)
        }
    }

    /**
     * Moves all arrows to REMOVE and removes the arrowhead, tooltip and street name, while routeId
     * and routePoints stay as they are.
     */
    private fun resetArrowState() {
        mergeRemovedArrows()
        clearArrowMarkers()
        hideTooltip()
        clearStreetName()
    }

    fun resetArrows() {
        resetArrowState()
    }

    fun onArrowsCleared() {
        clearArrowsIfNoRoute()
    }

    fun setPanned(isPanned: Boolean) {
        this.isPanned = isPanned
    }

    /**
     * Processes at most one camera move per throttle window, even when no tooltip is visible,
     * since lastUpdateTime is set before the tooltip check. It re-anchors the visible tooltip and
     * posts only when the anchor differs from the last one.
     */
    fun onCameraMoved(
        projection: MapProjection,
        cameraPosition: GeoPoint,
    ) {
        if (!isTooltipFeatureOn) return

        val now = System.currentTimeMillis()
        if (now - lastUpdateTime <= tooltipThrottleMillis) return

        val currentViewport = projection.visibleRegion
        if (currentViewport != lastProjectionTarget) {
            lastProjectionTarget = currentViewport
        }
        lastUpdateTime = now

        val currentTooltip = visibleTooltip ?: return

        val coordinates = currentTooltip.markerOptions.position
        val scale = DisplayScale.getScaleFactor(coordinates, projection)
        val newTooltipType = TooltipPositioner.calculateAnchor(coordinates, projection, isPanned, lastInstructionType) ?: lastTooltipStyle

        if (newTooltipType != null && lastTooltipStyle != newTooltipType) {
            lastTooltipStyle = newTooltipType
            currentTooltip.markerOptions.anchor = newTooltipType.anchor
            _tooltipsLiveData.postValue(
                mapOf(
                    ChangeAction.UPDATE to currentTooltip.copy(
                        currentTooltip.markerOptions,
                        currentTooltip.streetName,
                        scale,
                        getTooltipStyleForTheme(newTooltipType),
                    )
                )
            )
        }
    }

    fun onMarkersCleared() {
        clearMarkersIfNoRoute()
    }

    /**
     * Replaces the route and resets the shown state. Null data clears the route, unless routeId is
     * already null, in which case the equal-id check skips it.
     */
    fun onRoutePointsUpdated(routePointsUiData: RoutePointsUiData?) {
        if (!isArrowFeatureOn && !isTooltipFeatureOn) return

        if (routeId == routePointsUiData?.routeId) {
            Logger.i("Route update has same route id, skipping arrow drawing")
            return
        }
        this.routeId = routePointsUiData?.routeId
        this.routePoints = routePointsUiData?.allRoutePoints ?: emptyList()
        resetArrowState()
    }

    /**
     * A newly selected eligible turn is published: arrows are re-evaluated if some are already
     * shown, otherwise computed again, and the tooltip is updated. A turn point that is not
     * eligible clears the selection, and a null point clears both the selection and the
     * instruction type.
     */
    fun onNextRoutePoint(
        nextRoutePoint: RoutePointUiData?,
        projection: MapProjection,
    ) {
        val routePoint = nextRoutePoint
        if (routePoint != null) {
            val isArrowEligible = isArrowEligible(routePoint)
            if (selectedRoutePointId != routePoint.id && isArrowEligible) {
                selectedRoutePointId = routePoint.id
                if (is3DMode) {
                    lastInstructionType = routePoint.instruction?.instructionType
                }

                // The check reads the last delivered map, so posts from the same frame that are
                // still pending are not seen.
                if (_arrowsLiveData.value?.get(ChangeAction.ADD)
                        ?.isNotEmpty() == true
                ) {
                    buildArrows(collectArrowDiffs())
                } else {
                    loadTurnArrows()
                }
                updateTooltip(routePoint, projection)
            } else if (selectedRoutePointId != null && !isArrowEligible && routePoint.isTurnPoint()) {
                selectedRoutePointId = null
                resetArrowState()
            }
        } else {
            selectedRoutePointId = null
            lastInstructionType = null
            resetArrowState()
        }
    }

    fun onTooltipsReset() {
        clearTooltipsIfNoRoute()
    }

    /**
     * A 3D change only switches the arrowhead drawable, so arrows are rebuilt from the stored
     * data.
     */
    fun onViewModeChanged(viewMode: ViewMode) {
        val is3DMode = viewMode == ViewMode.MODE_3D
        if (is3DMode != this.is3DMode) {
            this.is3DMode = is3DMode
            buildArrows(collectArrowDiffs())
        }
    }

    /**
     * Only a change in zoom level triggers work; defaultZoomLevel is updated only along with it.
     */
    fun onZoomChanged(
        zoomLevel: Float,
        defaultZoomLevel: Float,
        projection: MapProjection,
        nextRoutePoint: RoutePointUiData?,
    ) {
        if (zoomLevel != this.zoomLevel) {
            this.zoomLevel = zoomLevel
            this.defaultZoomLevel = defaultZoomLevel
            buildArrows(collectArrowDiffs())
            updateTooltip(nextRoutePoint, projection)
        }
    }

    fun onThemeChanged(themeMode: MapMode) {
        if (this.themeMode != themeMode) {
            this.themeMode = themeMode
            refreshTooltipTheme()
        }
    }

    /**
     * Re-sends the visible tooltip with the background of the new theme, keeping its marker, text
     * and scale.
     */
    private fun refreshTooltipTheme() {
        if (!isTooltipFeatureOn) return
        val tooltip = visibleTooltip
        val tooltipStyle = lastTooltipStyle
        if (tooltip == null || tooltipStyle == null) return
        val updatedTooltip = tooltip.copy(
            tooltip.markerOptions, tooltip.streetName, tooltip.scale, getTooltipStyleForTheme(tooltipStyle)
        )
        _tooltipsLiveData.postValue(mapOf(ChangeAction.UPDATE to updatedTooltip))
    }

    /**
     * A null break task counts as not on break; only a change in break state rebuilds arrows and
     * the tooltip, which both hide while a break is active.
     */
    fun onBreakTaskChanged(
        breakTaskUiData: StopTaskUiData.BreakTaskUiData?,
        projection: MapProjection,
        nextRoutePoint: RoutePointUiData?,
    ) {
        val isOnBreak = breakTaskUiData != null && breakTaskUiData.isOnBreak()
        if (isBreakTaskActive != isOnBreak) {
            isBreakTaskActive = isOnBreak
            buildArrows(collectArrowDiffs())
            updateTooltip(nextRoutePoint, projection)
        }
    }
}
