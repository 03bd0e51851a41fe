/*
 * Turns snapped-location updates into map polyline data for the driven route, exposed as three
 * LiveData streams: the passed part, the unpassed part up to the next live stop, and the part
 * after that stop. onLocationChanged checks a feature toggle, the current stop and the shift
 * state. drawRoute then splits the route points at the snapped index and calls drawPassedRoute and
 * drawUnpassedRoute. Each stream value carries a ChangeAction: ADD when nothing is shown, UPDATE
 * when it reuses the shown polyline ids, and REMOVE when cleared. updateCurrentStop,
 * onShiftStatusChanged and updateMode store state that the next location update reads; of these
 * three, only onShiftStatusChanged clears routes by itself.
 */
package via.driver.v2.polyline

import android.util.Pair
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvevan.mapprovider.data.GeoPoint
import com.pelvevan.mapprovider.data.LineCap
import com.pelvevan.mapprovider.data.ViaCap
import java.util.UUID
import via.driver.general.config.CityFeatureToggles
import via.driver.location.ResourceUtils
import via.driver.i.change.ChangeAction
import via.driver.map.viewmodel.BaseViewModel
import via.driver.map.viewmodel.MapStyleProvider
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import via.driver.v2.navigation.RouteLayer
import via.driver.v2.navigation.RouteUiConfig
import via.driver.v2.navigation.RouteViewData
import via.driver.v2.navigation.RoutePointsUiDataExtKt
import via.driver.v2.network.navigation.RoutePointUiData
import via.driver.v2.polyline.RoutePolylineKt.createPolylineOptions
import via.driver.v2.network.navigation.getPassedRoute
import via.driver.v2.network.navigation.getUnpassedRoute
import via.driver.v2.shift.ShiftStatusUiData
import via.driver.v2.snapper.SnappedLocationData
import via.driver.viewmodel.stops.StopPointData
import timber.log.Timber

/**
 * Keeps state between calls: the last stop, the last route id seen, the display mode and the shift
 * flag. The route values live in the LiveData fields and are changed in place when they are
 * cleared.
 */
class RoutePolylineController(selectedProvider: SelectedProvider) : BaseViewModel() {
    private var currentStop: StopPointData? = null
    private val lock = Any()
    /**
     * Route id from the last eligible update; a change triggers a full clear so that the next draw
     * starts with ADD.
     */
    private var currentRouteId: String? = null
    /**
     * Defaults to DAY until updateMode is called; the mode-dependent getters below read it on each
     * access.
     */
    private var displayMode: MapStyleProvider.MapMode = MapStyleProvider.MapMode.DAY
    private var isShiftActive = false

    private val routeCalculator = RouteUiConfig(selectedProvider)

    // region Passed route properties
    private val passedRoute = MutableLiveData<PolylineUiData>()
    /**
     * Picks a routeCalculator value by displayMode each time it is read, so a mode change applies
     * on the next drawPassedRoute.
     */
    private val passedStrokeWidth: Int
        get() {
            return when (displayMode) {
                MapStyleProvider.MapMode.DAY -> {
                    routeCalculator.passedRouteNightColor
                }
                MapStyleProvider.MapMode.NIGHT -> {
                    routeCalculator.passedRouteColor
                }
            }
        }
    // endregion

    // region Unpassed route properties
    private val unpassedRoute = MutableLiveData<PolylineUiData>()
    private val unpassedStrokeWidth: Int
        get() {
            return when (displayMode) {
                MapStyleProvider.MapMode.DAY -> {
                    routeCalculator.routeCurrentBorderNightColor
                }
                MapStyleProvider.MapMode.NIGHT -> {
                    routeCalculator.routeCurrentBorderDayColor
                }
            }
        }
    // endregion

    // region Unpassed alternative route properties
    private val unpassedAlternativeRoute = MutableLiveData<PolylineUiData>()
    // endregion

    private fun getStrokeWidth(isAlternative: Boolean): Float {
        // Both widths come from routeCalculator in dp and are converted separately. For a wide
        // width of 6 and a border gap of 2, the alternative line is dpToPx(6) + dpToPx(2) pixels,
        // so it is wider than the main line by the gap.
        val baseWidth = ResourceUtils.dpToPx(routeCalculator.routeLineWideWidth.toFloat())
        return if (isAlternative) {
            baseWidth + ResourceUtils.dpToPx(routeCalculator.routeLineWideBorderGap.toFloat())
        } else {
            baseWidth
        }
    }

    /**
     * Read by drawUnpassedRoute as the first of its two mode-dependent values for the
     * current-route line.
     */
    private val strokeOutlineWidth: Int
        get() {
            return when (displayMode) {
                MapStyleProvider.MapMode.DAY -> {
                    routeCalculator.routeNightColor
                }
                MapStyleProvider.MapMode.NIGHT -> {
                    routeCalculator.routeDayColor
                }
            }
        }

    val passedRouteData: LiveData<PolylineUiData>
        get() = passedRoute

    val unpassedRouteData: LiveData<PolylineUiData>
        get() = unpassedRoute

    val unpassedAlternativeRouteData: LiveData<PolylineUiData>
        get() = unpassedAlternativeRoute

    /**
     * False when nothing was ever drawn or the last value is marked REMOVE; drawUnpassedRoute then
     * emits ADD instead of UPDATE.
     */
    private val isUnpassedRouteActive: Boolean
        get() {
            return unpassedRoute.value?.let { it.status != ChangeAction.REMOVE } ?: false
        }

    /**
     * Same rule for the passed stream, used by drawPassedRoute.
     */
    private val isPassedRouteActive: Boolean
        get() {
            return passedRoute.value?.let { it.status != ChangeAction.REMOVE } ?: false
        }

    private fun getPassedLocations(
        passedPoints: List<RoutePointUiData>,
        currentLocation: GeoPoint?,
        unsnapped: Boolean,
    ): MutableList<GeoPoint> {
        val result =
            passedPoints.mapTo(ArrayList(passedPoints.size)) { it.location }.toMutableList()

        // The current location is appended as the last point only when snapped, so the passed line
        // ends where the vehicle is; for example, three passed points plus a snapped location give
        // four points.
        if (currentLocation != null && !unsnapped) {
            result.add(currentLocation)
        }

        return result
    }

    /**
     * Marks each route that is still shown as REMOVE on the same object, then sets it as the value
     * again. A route already marked REMOVE is skipped, so repeated clears emit nothing new. A route
     * that was never drawn has no value and is left alone.
     */
    private fun clearRoutes() {
        passedRoute.value?.also {
            if (it.status != ChangeAction.REMOVE) {
                it.status = ChangeAction.REMOVE
                passedRoute.value = it
            }
        }

        unpassedRoute.value?.also {
            if (it.status != ChangeAction.REMOVE) {
                it.status = ChangeAction.REMOVE
                unpassedRoute.value = it
            }
        }

        unpassedAlternativeRoute.value?.also {
            if (it.status != ChangeAction.REMOVE) {
                it.status = ChangeAction.REMOVE
                unpassedAlternativeRoute.value = it
            }
        }
    }

    // Points up to and including the first live stop point go to the first list,
    // the rest (joined to the previous point) go to the second list.
    private fun splitUnpassedRoute(
        unpassedPoint: List<RoutePointUiData>,
        currentPoint: GeoPoint?,
        unsnapped: Boolean,
    ): Pair<MutableList<GeoPoint>, MutableList<GeoPoint>> {

        // With snapped current point P and points A, B (live stop), C, D, the loop gives
        // beforeStop = [P, A, B] and afterStop = [B, C, D]. The live stop point ends the first
        // list and also starts the second, so the two lines meet. Empty input gives two empty
        // lists.
        val beforeStop = mutableListOf<GeoPoint>()
        val afterStop = mutableListOf<GeoPoint>()
        var afterNext = false
        if (unpassedPoint.isNotEmpty()) {
            if (currentPoint != null && !unsnapped) {
                beforeStop.add(currentPoint)
            }
            var start = currentPoint ?: unpassedPoint[0].location
            for (routePoint in unpassedPoint) {
                val point = routePoint.location
                if (afterNext) {
                    if (afterStop.isEmpty()) {
                        afterStop.add(start)
                    }
                    afterStop.add(point)
                } else {
                    beforeStop.add(point)
                }
                // afterNext latches once a live stop point is seen, so every later point goes to
                // afterStop; if no point is a live stop, afterStop stays empty.
                afterNext = afterNext || routePoint.isLiveStopPoint()
                start = point
            }
        }

        return Pair(beforeStop, afterStop)
    }

    // region Draw Routes Methods
    private fun drawUnpassedRoute(unpassedPointsPair: Pair<MutableList<GeoPoint>, MutableList<GeoPoint>>) {
        // The lock serializes each draw method's read of the current values and its setting of new
        // ones.
        synchronized(lock) {
            val unpassedPoints = unpassedPointsPair.first
            val afterUnpassedPoints = unpassedPointsPair.second
            val action =
                if (!isUnpassedRouteActive) {
                    ChangeAction.ADD
                } else {
                    ChangeAction.UPDATE
                }

            // Fresh ids are used only when no value was ever set. Otherwise the existing polyline
            // ids are kept, even after a REMOVE, so the map can match each update to the same
            // lines.
            var currentRouteId: String = UUID.randomUUID().toString()
            var currentAltRouteId: String = UUID.randomUUID().toString()
            var afterNextRouteId = UUID.randomUUID().toString()

            when (action) {
                ChangeAction.ADD, ChangeAction.UPDATE -> {
                    unpassedRoute.value?.polylineOptions?.id?.let { currentRouteId = it }
                    unpassedRoute.value?.altPolylineOptions?.id?.let { currentAltRouteId = it }
                    unpassedAlternativeRoute.value?.polylineOptions?.id?.let { afterNextRouteId = it }
                }

                else -> {
                    // We reset the value to UUID
                }
            }

            val routeData =
                RouteViewData(
                    currentRouteId,
                    currentAltRouteId,
                    RouteLayer.CURRENT_ROUTE.stringValue,
                    RouteLayer.CURRENT_ROUTE_ALT.stringValue,
                    RouteLayer.CURRENT_ROUTE.floatValue,
                    RouteLayer.CURRENT_ROUTE_ALT.floatValue,
                    strokeOutlineWidth,
                    unpassedStrokeWidth,
                    unpassedPoints,
                    null,
                    ViaCap(ViaCap.Type.ROUND),
                    LineCap.ROUND,
                    true,
                    getStrokeWidth(false),
                    getStrokeWidth(true),
                )

            // The main and alt options are built from the same RouteViewData, with different flags
            // passed to createPolylineOptions.
            unpassedRoute.value =
                PolylineUiData(
                    createPolylineOptions(routeData, false, true),
                    createPolylineOptions(routeData, true, true),
                    action,
                )

            // Takes the action computed from unpassedRoute's state. When afterStop is empty, it is
            // still set, with no points.
            val afterNextRouteData =
                RouteViewData(
                    afterNextRouteId,
                    null,
                    RouteLayer.AFTER_NEXT_STOP_ROUTE.stringValue,
                    null,
                    RouteLayer.AFTER_NEXT_STOP_ROUTE.floatValue,
                    null,
                    routeCalculator.routeAfterNextStopColor,
                    null,
                    afterUnpassedPoints,
                    null,
                    ViaCap(ViaCap.Type.ROUND),
                    LineCap.ROUND,
                    true,
                    getStrokeWidth(false),
                    null,
                )

            unpassedAlternativeRoute.value =
                PolylineUiData(
                    createPolylineOptions(afterNextRouteData, false, false),
                    null,
                    action,
                )
        }
    }

    /**
     * Follows the same ADD/UPDATE and id-reuse pattern as drawUnpassedRoute, for a single line
     * with no alt options.
     */
    private fun drawPassedRoute(points: List<GeoPoint>) {
        synchronized(lock) {
            val action =
                if (!isPassedRouteActive) {
                    ChangeAction.ADD
                } else {
                    ChangeAction.UPDATE
                }

            var currentRouteId: String = UUID.randomUUID().toString()

            when (action) {
                ChangeAction.ADD, ChangeAction.UPDATE -> {
                    passedRoute.value?.polylineOptions?.id?.let { currentRouteId = it }
                }
                else -> {
                    // We reset the value to UUID
                }
            }

            val routeData =
                RouteViewData(
                    currentRouteId,
                    null,
                    RouteLayer.PASSED_ROUTE.stringValue,
                    null,
                    RouteLayer.PASSED_ROUTE.floatValue,
                    null,
                    passedStrokeWidth,
                    null,
                    points,
                    ViaCap(ViaCap.Type.ROUND),
                    null,
                    LineCap.ROUND,
                    true,
                    getStrokeWidth(false),
                    null,
                )

            passedRoute.value =
                PolylineUiData(
                    createPolylineOptions(routeData, false, false),
                    null,
                    action,
                )
        }
    }
    // endregion

    private fun drawRoute(snappedLocationData: SnappedLocationData) {
        val originalRouteData = snappedLocationData.originalRouteData
        val routeData = originalRouteData.route

        if (routeData != null &&
            RoutePointsUiDataExtKt.isNotEmpty(routeData)
        ) {
            Timber.d("onLocationChanged: drawing route id = ${routeData.routeId}")
            val route = routeData.allRoutePoints
            // A null index falls back to 0 for splitting, but hasNextStopPoint is then false, as
            // it is whenever the location is unsnapped.
            val routePointIndex = originalRouteData.routePointIndex ?: 0
            val hasNextStopPoint =
                !snappedLocationData.isUnsnapped && originalRouteData.routePointIndex != null

            // Errors from splitting or drawing are logged with the index and route size and
            // otherwise swallowed. The passed route is set before the unpassed one, so a failure
            // after that step leaves the passed line updated and the unpassed lines from the
            // previous update.
            try {
                val passedRoutePoints = route.getPassedRoute(routePointIndex)
                val unpassedRoutePoints =
                    route.getUnpassedRoute(routePointIndex, hasNextStopPoint)

                drawPassedRoute(
                    getPassedLocations(
                        passedRoutePoints,
                        snappedLocationData.locationHistory,
                        snappedLocationData.isUnsnapped,
                    ),
                )

                val polylineLiveStopUnpassed = splitUnpassedRoute(
                    unpassedPoint = unpassedRoutePoints,
                    currentPoint = snappedLocationData.locationHistory,
                    unsnapped = snappedLocationData.isUnsnapped
                )

                drawUnpassedRoute(polylineLiveStopUnpassed)
            } catch (e: Exception) {
                Timber.d(
                    e,
                    "Polyline passed-unpassed exception\nindexOnRoute: %s ; routeSize: %s",
                    routePointIndex,
                    route.size,
                )
            }
        } else {
            // A missing or empty route clears all three lines.
            clearRoutes()
        }
    }

    fun onLocationChanged(snappedLocationData: SnappedLocationData) {
        // Drawing needs the feature toggle on, a current stop without an active break, and an
        // active shift; otherwise every shown line is marked REMOVE.
        val isEligible = CityFeatureToggles.isRouteLineShown() &&
                currentStop?.takeUnless { it.hasActiveBreak() } != null &&
                isShiftActive

        if (isEligible) {
            val currentPointIndex =
                snappedLocationData.originalRouteData.route?.routeId
            // A change of route id, including to or from null, clears first so that the draw which
            // follows reports ADD rather than UPDATE over the old route's lines.
            if (currentRouteId != currentPointIndex) {
                Timber.d("onLocationChanged: removing route $currentRouteId")
                currentRouteId = currentPointIndex
                clearRoutes()
            }
            drawRoute(snappedLocationData)
        } else {
            clearRoutes()
        }
    }

    fun onShiftStatusChanged(shiftStatusUIData: ShiftStatusUiData) {
        isShiftActive = shiftStatusUIData.isActive
        // Turning the shift on only stores the flag; the lines come back on the next location
        // update.
        if (!shiftStatusUIData.isActive) clearRoutes()
    }

    fun updateMode(displayMode: MapStyleProvider.MapMode) {
        // Nothing is redrawn here; the mode-dependent getters pick up the new mode on the next
        // draw.
        this.displayMode = displayMode
    }

    /**
     * Marks each current value as REMOVE and sets it again.
     */
    fun clearAllRoutes() {
        // Unlike clearRoutes, values already marked REMOVE are set again, so observers receive a
        // REMOVE on every call.
        passedRoute.value?.also {
            it.status = ChangeAction.REMOVE
            passedRoute.value = it
        }
        unpassedRoute.value?.also {
            it.status = ChangeAction.REMOVE
            unpassedRoute.value = it
        }

        unpassedAlternativeRoute.value?.also {
            it.status = ChangeAction.REMOVE
            unpassedAlternativeRoute.value = it
        }
    }

    fun updateCurrentStop(stopPointData: StopPointData?) {
        // A null stop makes onLocationChanged treat the driver as ineligible and clear routes on
        // the next update.
        currentStop = stopPointData
    }
}
