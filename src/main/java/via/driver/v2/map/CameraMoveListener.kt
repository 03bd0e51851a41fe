package via.driver.v2.map

import com.pelvevan.mapprovider.MapProvider

/**
 * Camera Move Listener for the map,
 * passes the given value and the current zoom to the task view model
 */
class CameraMoveListener(private val provider : MapProvider<*, *, *>, private val fragment: MapV2Fragment)
    : com.pelvevan.mapprovider.IntListener {
    /**
     * The zoom is read from the camera at callback time and passed along with i unchanged.
     */
    override fun onSelected(i: Int) {
        MapV2Fragment.getTaskViewModel(fragment).onZoomGesture(i, provider.camera.cameraPosition.zoom)
    }
}
