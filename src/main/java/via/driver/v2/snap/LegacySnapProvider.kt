/*
 * Snaps each location fix onto the current route, or marks it off route. snapRoute and
 * snapLocation run the same path: ProjectionCoroutine finds the projected point and its segment
 * index, onProjectionResult accepts it only if the distance and bearing checks pass, and
 * onLocationSnapped reports analytics, the snap state and the location through the SnapProvider
 * base.
 */
package via.driver.v2.snap

import android.location.Location
import com.pelvevan.mapprovider.data.GeoPoint
import java.util.concurrent.TimeUnit
import via.driver.prefs.FeatureConfig
import via.driver.navigation.RouteUtils
import via.driver.v2.plan.PlanEvent

class LegacySnapProvider : SnapProvider() {

    private var lastLocation: Location? = null

    fun clear() {
    }

    /**
     * True when the speed of currentLocation is not above the RouteUtils snap threshold, in which
     * case isSnapAllowed skips the bearing check.
     */
    private fun isLocationMissing() =
        !RouteUtils.isSpeedAboveSnapThreshold(currentLocation)

    private fun isSnapAllowed(
        snappedLocation: Location,
        location: Location,
    ) = isDistanceWithinLimit(snappedLocation, location) &&
        (isLocationMissing() || isBearingWithinLimit(snappedLocation, location))

    private fun isBearingWithinLimit(
        snappedLocation: Location,
        location: Location,
    ): Boolean {
        // Folds the difference into the range 0 to 180, so bearings 350 and 10 give 340, which
        // becomes 20.
        val bearingDiff =
            with(Math.abs(snappedLocation.bearing - location.bearing)) {
                if (this > 180) 360 - this else this
            }
        val configuration = FeatureConfig.getInstance()
        // The folded angle is compared with the sample-interval setting from FeatureConfig.
        return bearingDiff <= configuration.getSampleIntervalSeconds()
    }

    /**
     * Subtracts the fix's accuracy from the distance before comparing: a point 60 m away with 15 m
     * accuracy gives 45 and passes, but with 5 m accuracy it gives 55 and fails.
     */
    private fun isDistanceWithinLimit(
        snappedLocation: Location,
        location: Location,
    ) = RouteUtils.distanceInMeters(GeoPoint(location), GeoPoint(snappedLocation))
        .minus(location.accuracy) < 50f

    override suspend fun snapRoute() {
        snapLocation()
    }

    override suspend fun snapLocation() {
        val location = currentLocation ?: return

        // A completed route is not projected, so the fix goes on with a null index, which
        // onProjectionResult treats as off route.
        if (route?.state == PlanEvent.COMPLETED) {
            onProjectionResult(location, location, null)
            return
        }

        val polyline =
            route?.allRoutePoints?.map { it.location }
        val liveStopPoints =
            route?.allRoutePoints?.map { it.isLiveStopPoint() } ?: emptyList()
        val projectionResult = ProjectionCoroutine.getProjection(location, polyline, liveStopPoints)

        if (projectionResult != null) {
            val (index, projection) = projectionResult
            onProjectionResult(projection, location, index)
        } else {
            onProjectionResult(location, location, null)
        }
    }

    private suspend fun onLocationSnapped(
        snappedLocation: Location,
        originalLocation: Location,
        index: Int?,
        isSnappedError: Boolean = false,
    ) {
        val state =
            if (isSnappedError) SnapState.UnsnapOffRouteSure(TimeUnit.SECONDS.toMillis(3L))
            else SnapState.Snapped.instance

        // This must run before postSnapState, because handleAnalytics reads the posted state as
        // the previous one to detect a change.
        handleAnalytics(state, snappedLocation)
        postSnapState(state, snappedLocation)
        updateLocation(snappedLocation, originalLocation, index, isSnappedError)
    }

    private suspend fun onProjectionResult(projection: Location?, location: Location, index: Int?){
        val result = projection ?: lastLocation
        if (result != null) {
            // A null index (no route, no matching segment, or a completed route) or a failed check
            // clears lastLocation and reports the raw fix in the off-route state.
            if (index == null || !isSnapAllowed(result, location)) {
                lastLocation = null
                onLocationSnapped(location, location, index, true)
            } else {
                lastLocation = result
                onLocationSnapped(result, location, index)
            }
        } else {
            onLocationSnapped(location, location, index)
        }
    }
}
