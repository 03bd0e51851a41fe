/*
 * Factory that ignores modelClass and builds a RoutePolylineController for the selected maps
 * provider.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import via.driver.general.config.CityFeatureToggles
import via.driver.v2.polyline.RoutePolylineController

/**
 * Default VMFactory for RoutePolylineController
 */
class MapProviderViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Type T is unchecked here, so callers must ask only for RoutePolylineController.
        return RoutePolylineController(CityFeatureToggles.getSelectedMapsProvider()) as T
    }
}
