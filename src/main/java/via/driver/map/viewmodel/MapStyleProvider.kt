/*
 * Builds map style options for the day and night themes, choosing content by the maps provider
 * selected in the city toggles. getMapProvider turns a ThemeMode into a MapMode and hands it to
 * buildMapProvider, which subclasses may override. defaultStyle keeps the day style JSON once it
 * is first built.
 */
package via.driver.map.viewmodel

import androidx.annotation.RawRes
import androidx.lifecycle.ViewModel
import com.pelvevan.mapprovider.StyleOptions
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.theme.ThemeMode
import via.driver.navigation.MapModeStorage
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import via.viavan.driver.R

open class MapStyleProvider : ViewModel() {
    enum class MapMode {
        DAY, NIGHT;

        var isBasedLocation: Boolean = true
    }

    /**
     * Lazy, so the day style is built on first access and never rebuilt; later changes to the
     * stored JSON or the selected provider do not reach it.
     */
    val defaultStyle by lazy { buildMapProvider(MapMode.DAY).json }

    /**
     * Reads the whole raw resource as text; use closes the reader even when reading throws.
     */
    private fun readRawResource(@RawRes rawRes: Int): String = ViaAppContext.getResources().openRawResource(rawRes).bufferedReader().use { it.readText() }

    fun getMapProvider(mode: ThemeMode): StyleOptions {
        val mapMode = when (mode) {
            ThemeMode.DAY -> MapMode.DAY
            ThemeMode.NIGHT -> MapMode.NIGHT
        }
        return buildMapProvider(mapMode)
    }

    protected open fun buildMapProvider(mode: MapMode): StyleOptions {
        val (style, name) = when (mode) {
            MapMode.DAY -> when (CityFeatureToggles.getSelectedMapsProvider()) {
                // Google Maps prefers JSON saved in MapModeStorage and falls back to the bundled
                // raw style, with no style URL; Mapbox always uses the bundled style plus the
                // city's style URL.
                SelectedProvider.GOOGLE_MAPS -> (MapModeStorage.readDayModeJson()
                        ?: readRawResource(R.raw.map_style_day)) to null
                SelectedProvider.MAPBOX -> readRawResource(R.raw.mapbox_style_day) to ViaDriverApp.getConfigManager().cityConfig.tools.mapbox.dayStyleUrl
            }
            MapMode.NIGHT -> when (CityFeatureToggles.getSelectedMapsProvider()) {
                SelectedProvider.GOOGLE_MAPS -> (MapModeStorage.readNightModeJson()
                        ?: readRawResource(R.raw.map_style_night)) to null
                SelectedProvider.MAPBOX -> readRawResource(R.raw.mapbox_style_night) to ViaDriverApp.getConfigManager().cityConfig.tools.mapbox.nightStyleUrl
            }
        }
        return StyleOptions(style, name)
    }
}
