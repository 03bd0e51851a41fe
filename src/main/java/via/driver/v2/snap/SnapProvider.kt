/*
 * Base for snap providers: it keeps the latest route and location fix, handles updates to them one
 * at a time, and publishes results as LiveData. onLocationUpdate and onRouteUpdate store their
 * input under one mutex and call the subclass's snapLocation or snapRoute, which report back
 * through handleAnalytics, postSnapState and updateLocation.
 */
package via.driver.v2.snap

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvevan.mapprovider.data.MapPosition
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import via.driver.location.AnalyticsTracker
import via.driver.v2.analytics.events.OffRouteStateChanged
import via.driver.v2.navigation.RoutePointsUiData
import via.driver.v2.navigation.RoutePointsUiDataExtKt
import via.driver.v2.snapper.OriginalRouteData
import via.driver.v2.snapper.SnappedLocationData
import timber.log.Timber

abstract class SnapProvider {

    private val snapResults = MutableLiveData<SnappedLocationData>()

    private val snapStates = MutableLiveData<OffRouteData>()

    val snapStatesOf: LiveData<OffRouteData>
        get() = snapStates

    val snapResultsOf: LiveData<SnappedLocationData>
        get() = snapResults

    protected var route: RoutePointsUiData? = null
        private set

    protected var currentLocation: Location? = null
        private set

    abstract suspend fun snapRoute()

    abstract suspend fun snapLocation()

    /** One snap at a time, in the order the fixes and routes come: a snap that waits on another thread is not overtaken. */
    private val snapping = Mutex()

    /**
     * Stores a copy of the fix, so later changes to the caller's Location object do not affect the
     * snap. The mutex is not reentrant, so snapLocation must not call back into either update
     * method.
     */
    suspend fun onLocationUpdate(location: Location) = snapping.withLock {
        currentLocation = Location(location)
        snapLocation()
    }

    suspend fun onRouteUpdate(routePoints: RoutePointsUiData?) = snapping.withLock {
        route = routePoints
        snapRoute()
    }

    internal suspend fun handleAnalytics(snapState: SnapState?, snappedLocation: Location) {
        // Tracks only when the state differs from the last posted one. On the first call nothing
        // has been posted yet, so any non-null state is tracked with a null previous name. Only
        // the tracking call moves to Dispatchers.IO.
        if (snapStates.value?.snapState != snapState) {
            withContext(Dispatchers.IO) {
                AnalyticsTracker.getInstance().track(
                    OffRouteStateChanged(
                        route?.routeId,
                        snappedLocation.latitude,
                        snappedLocation.longitude,
                        snapState?.name,
                        snapStates.value?.snapState?.name,
                    ),
                )
            }
        }
    }

    protected fun postSnapState(snapState: SnapState, originalLocation: Location) {
        // LiveData.setValue must be called on the main thread, so callers of this method and of
        // updateLocation need to run there.
        snapStates.setValue(OffRouteData(snapState, currentLocation, originalLocation))
    }

    protected fun updateLocation(
        snappedLocation: Location,
        originalLocation: Location,
        index: Int?,
        isSnapped: Boolean,
    ) {
        Timber.d(
            "updateLocation() called with: snappedLocation = [${snappedLocation}], originalLocation = [${originalLocation}], index = [$index], route size = [${route?.let { RoutePointsUiDataExtKt.size(it) }}], route id = [${route?.routeId}]",
        )

        // Carries the raw fix both as a MapPosition and with its accuracy, and pairs the segment
        // index with the route it was computed against.
        snapResults.setValue(
            SnappedLocationData(
                snappedLocation,
                MapPosition(originalLocation),
                originalLocation.accuracy,
                OriginalRouteData(index, route),
                isSnapped,
            ),
        )
    }

    /**
     * Each snap method carries a description string, and the legacy provider is the only entry.
     */
    enum class SnapMethod(
        val methodDescription: String,
    ) {
        LEGACY_SNAP_PROVIDER("route_snapper"),
    }
}
