package via.driver.v2.map

import com.pelvevan.mapprovider.MapProvider

/**
 * Camera Idle Listener for the map, is called when the camera finishes panning.
 * Notifies the task view model and passes the projection and the camera target
 * to the onCameraMoved in the [ArrowsAndToolTipViewModel]
 */
class CameraIdleListener(private val provider : MapProvider<*, *, *>, private val fragment: MapV2Fragment) : com.pelvevan.mapprovider.CameraIdleListener {
    /**
     * The task view model is told first. The map controller may be null, and then it is skipped.
     */
    override fun onCameraIdle() {
        MapV2Fragment.getTaskViewModel(fragment).onMapGestureTimeout()
        // Projection and target are read from the provider when the camera goes idle.
        MapV2Fragment.getMapController(fragment)?.onCameraMoved(provider.createProjection(), provider.camera.cameraPosition.target)
    }
}
