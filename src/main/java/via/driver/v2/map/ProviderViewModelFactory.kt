/*
 * Builds an ArrowsAndToolTipViewModel for any requested class, combining the selected maps
 * provider with the GeoCalculator passed in at construction.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelvevan.mapprovider.GeoCalculator
import via.driver.general.config.CityFeatureToggles

/**
 * Default VMFactory for ArrowsAndToolTipViewModel
 */
class ProviderViewModelFactory(
    private val calculator : GeoCalculator<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call makes a new instance sharing one calculator.
        return ArrowsAndToolTipViewModel(CityFeatureToggles.getSelectedMapsProvider(),
            calculator) as T
    }
}
