/*
 * Drives the navigation map camera by publishing three kinds of camera positions through LiveData:
 * a navigation camera that tracks location and bearing, a follow camera that snaps back to the
 * last known location, and a route overview camera that frames the route. Two shared flags,
 * followingEnabled and userZooming, gate the navigation camera, which moves only while both are
 * false. A zoom gesture sets userZooming, and a later gesture timeout schedules a reset after five
 * seconds that clears it and calls startFollowing. The follow and overview cameras include the
 * device location only if setLocation has been called first.
 */
package via.driver.v2.navigation

import android.location.Location
import android.os.Handler
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelvevan.mapprovider.data.GeoPoint
import com.pelvevan.mapprovider.data.LatLngBounds2
import com.pelvevan.mapprovider.data.MapPosition
import com.pelvevan.mapprovider.data.ViaCameraPosition
import via.driver.general.ViaDriverApp
import via.driver.prefs.SettingsStore
import via.driver.device.SingleLiveEvent
import via.driver.v2.network.navigation.RoutePointUiData

class MapCameraViewModel() : ViewModel() {

    /**
     * Created without a Looper, so this Handler uses the looper of the thread that builds the
     * ViewModel, and cameraResetTask runs on that thread.
     */
    private val handler: Handler = Handler()
    private val cameraResetTask = Runnable { onCameraReset() }

    private val navigationCamera = MutableLiveData<ViaCameraPosition>()
    val navigationCameraUpdates: LiveData<ViaCameraPosition>
        get() = navigationCamera
    private val routeOverviewCamera = MutableLiveData<ViaCameraPosition>()
    val routeOverviewCameraUpdates: LiveData<ViaCameraPosition>
        get() = routeOverviewCamera
    private val followCamera = MutableLiveData<ViaCameraPosition>()
    val followCameraUpdates: LiveData<ViaCameraPosition>
        get() = followCamera
    private val zoomLevel = MutableLiveData<Float>()
    val userZoomLevel: LiveData<Float>
        get() = zoomLevel

    /**
     * While this is true, onLocationBearingChanged drops updates. startFollowing and
     * showRouteOverview set it to true, stopFollowing and resetZoom set it to false, and null is
     * read as false.
     */
    private val followingEnabled = MutableLiveData<Boolean>()

    val followingState: LiveData<Boolean>
        get() = followingEnabled

    private val userZooming = MutableLiveData<Boolean>()
    val userZoomEnabled: LiveData<Boolean>
        get() = userZooming

    /**
     * True only when a non-null route points object passes isNotEmpty. It is published as
     * cameraFollowEnabled.
     */
    private val hasRoutePoints = MutableLiveData<Boolean>()
    val cameraFollowEnabled: LiveData<Boolean>
        get() = hasRoutePoints

    val defaultZoom: Float
        get() = regularZoom

    /**
     * Fired by resetZoom with the zoom level for the current 2D or 3D mode.
     */
    val zoomResetEvent = SingleLiveEvent<Float>()

    private var lastLocation: Location? = null
    private var routePoints: List<RoutePointUiData> = emptyList()

    private fun updateNavigationCamera(viaLatLngBearing: MapPosition) {
        navigationCamera.value = ViaCameraPosition().also {
            it.setTarget(viaLatLngBearing)
            it.setZoom(regularZoom)
            it.setTilt(tiltAngle)
            // The bearing can be forced to 0 here, so a north-locked 2D map never rotates even
            // though the target keeps moving.
            it.setBearing(adjustBearing(viaLatLngBearing.getBearing()))
        }
    }

    /**
     * For example, a location bearing of 90 in 2D mode with lock-on-north gives 0. In 3D mode it
     * stays 90 whatever the lock setting is.
     */
    private fun adjustBearing(locationBearing: Float): Float {
        return if (!SettingsStore.getInstance().is3DViewMode() && SettingsStore.getInstance().isLockOnNorth()) {
            0f
        } else {
            locationBearing
        }
    }

    private fun isFollowing() = followingEnabled.value ?: false

    private fun isUserZooming() = userZooming.value ?: false

    /**
     * Read again from settings and city config on every access, so a change of view mode applies
     * to the next camera that is built. The tilt is 0 in 2D.
     */
    private val tiltAngle: Float
        get() = if (SettingsStore.getInstance().is3DViewMode()) ViaDriverApp.getConfigManager().cityConfig.features.map.settings.view_3d.tiltAngle else 0f

    private val regularZoom: Float
        get() = if (SettingsStore.getInstance().is3DViewMode()) ViaDriverApp.getConfigManager().cityConfig.features.map.settings.zoom.regular3d else ViaDriverApp.getConfigManager().cityConfig.features.map.settings.zoom.regular2d

    /**
     * Posted by onMapGestureTimeout. It ends the user-zoom state and snaps the camera back to the
     * last location.
     */
    private fun onCameraReset() {
        userZooming.value = false
        startFollowing()
    }

    fun stopFollowing() {
        followingEnabled.value = false
    }

    fun startFollowing() {
        userZooming.value = false
        followingEnabled.value = true
        // Keeps the bearing of the last navigation camera so the map does not turn when it snaps
        // back. The bearing is 0 if no navigation camera has been emitted yet.
        val lastBearing = navigationCamera.value?.getBearing() ?: 0f
        // If setLocation was never called, no follow camera is emitted, but the flags above have
        // still changed.
        lastLocation?.run {
            followCamera.value = ViaCameraPosition().also {
                it.setZoom(regularZoom)
                it.setBearing(lastBearing)
                it.setTilt(tiltAngle)
                it.setTarget(GeoPoint(this))
            }
        }
    }

    fun resetZoom() {
        // Emits an event rather than a camera, leaving the zoom change to the observer.
        followingEnabled.value = false
        zoomResetEvent.postValue(defaultZoom)
    }

    fun onLocationBearingChanged(viaLatLngBearing: MapPosition) {
        // For example, once onZoomGesture has set userZooming, location updates are ignored until
        // onCameraReset clears it.
        if (!isUserZooming() && !isFollowing()) {
            updateNavigationCamera(viaLatLngBearing)
        }
    }

    fun onMapGestureTimeout() {
        if (isUserZooming()) {
            // Clearing every pending callback first means repeated timeouts restart the
            // five-second countdown rather than stack, so only the last one fires.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(cameraResetTask, 5 * 1000L)
        }
    }

    fun onZoomGesture(reason: Int, zoomLevel: Float) {
        // Any other reason value is ignored and leaves userZooming unchanged.
        if (reason == 1) {
            // A user gesture changed the zoom, remember its level
            this.zoomLevel.value = zoomLevel
            userZooming.value = true
        }
    }

    fun setLocation(location: Location) {
        lastLocation = location
    }

    fun setRoutePoints(routePoints: RoutePointsUiData?) {
        // A null argument clears the stored points.
        this.routePoints = routePoints?.getAllRoutePoints() ?: emptyList()
        hasRoutePoints.value = routePoints?.let { RoutePointsUiDataExtKt.isNotEmpty(it) } == true
    }

    fun showRouteOverview() {
        // Setting following to true here pauses navigation camera updates while the overview is
        // shown.
        followingEnabled.value = true
        val bounds = LatLngBounds2()
        lastLocation?.run {
            bounds.include(GeoPoint(this))
        }
        // The bounds cover the last location, if known, plus every route point, so the overview
        // frames both the driver and the route.
        routePoints.forEach { bounds.include(it.location) }
        routeOverviewCamera.value = ViaCameraPosition().also {
            it.setBounds(bounds)
            it.setPadding(100)
        }
    }
}
