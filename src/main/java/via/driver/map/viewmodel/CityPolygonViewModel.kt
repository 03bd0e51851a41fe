/*
 * Keeps the map's service-zone overlay in a LiveData of CityPolygonData, built from service
 * polygons that are either persisted in app settings or fetched from the network. Calling
 * registerListener starts the flow: it subscribes to preference changes and runs
 * updateCityPolygon. That method marks the overlay removed when the feature flag is off, rebuilds
 * it from the cache while the cache is fresh, and otherwise requests new polygons. A zoom change
 * rewrites only the border width of the current data, and isUserInsidePolygon tests the last known
 * location against the published areas. The ADD, UPDATE or REMOVE status tells the observer how to
 * apply each emission.
 */
package via.driver.map.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelvevan.mapprovider.data.GeoPoint
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.theme.ThemeMode
import via.driver.i.change.ChangeAction
import via.driver.model.flex.RideSupplier
import via.driver.model.location.ServicePolygon
import via.driver.network.BaseError
import via.driver.network.ViaCallback
import via.driver.network.response.auth.GetCityPolygonResponse
import via.driver.network.via.GetCityPolygonRequestBody
import via.driver.navigation.RouteUtils
import via.viavan.driver.R
import java.util.UUID
import java.util.concurrent.TimeUnit
import timber.log.Timber

class CityPolygonViewModel : BaseViewModel() {

    private val polygonLiveData = MutableLiveData<CityPolygonData>()
    private var zoomLevel: Float? = null
    /**
     * Starts at zero, so the cache counts as stale until the first successful fetch in this
     * instance, even when persisted polygons already exist.
     */
    private var lastFetchTimeMillis: Long = 0L
    private val preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener
    /**
     * Starts from the polygons persisted in app settings, and the setter writes each new list
     * back, so a later instance begins with the last fetched set.
     */
    private var servicePolygons: List<ServicePolygon> = ViaAppContext.getAppSettings().polygonAreas ?: emptyList()
        get() = field
        set(value) {
            field = value
            val appSettings = ViaAppContext.getAppSettings()
            appSettings.savePolygonAreas(value)
        }


    init {
        preferenceListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                // Only the service-zones feature flag triggers a rebuild; changes to any other
                // preference key are ignored.
                if (key == ViaAppContext.getResources().getString(R.string.feature_enable_service_zones_display)) {
                    updateCityPolygon()
                }
            }
        }
    }

    fun getCityPolygonLiveData(): LiveData<CityPolygonData> = polygonLiveData

    /**
     * Pair with unregisterListener; registering also refreshes the overlay at once, so the first
     * state is emitted without waiting for a preference change.
     */
    fun registerListener() {
        val appSettings = ViaAppContext.getAppSettings()
        appSettings.registerPrefListener(preferenceListener)

        updateCityPolygon()
    }

    fun unregisterListener() {
        val appSettings = ViaAppContext.getAppSettings()
        appSettings.unregisterPrefListener(preferenceListener)
    }

    fun refresh() {
        updateCityPolygon()
    }

    fun onZoomChanged(newZoom: Float) {
        // A repeated notification with the same zoom emits nothing, and the width is recomputed
        // only while there is polygon data not marked as removed.
        if (newZoom != zoomLevel) {
            zoomLevel = newZoom
            polygonLiveData.value?.let { currentData ->
                if (hasPolygonData()) {
                    val newBorderWidth = calculateBorderWidth()
                    polygonLiveData.value = currentData.copy(
                        status = ChangeAction.UPDATE,
                        borderWidth = newBorderWidth
                    )
                }
            }
        }
    }

    fun isUserInsidePolygon(): Boolean {
        // With the feature off the driver counts as inside; with it on but no live polygon data,
        // the result is false.
        if (!isServiceZonesEnabled()) return true
        if (hasPolygonData()) {
            polygonLiveData.value?.servicesArea?.forEach { service ->
                val lastKnownLocation = ViaDriverApp.getOfflineStore()
                    .locationState.value?.lastLocation

                val userLatLng = lastKnownLocation?.let { GeoPoint(it) }

                // The first service area that contains the point returns true; a missing location
                // never matches.
                if (userLatLng != null && RouteUtils.isPointInPolygon(userLatLng, service.second)) {
                    return true
                }
            }
        }
        return false
    }

    fun releasePolygon() {
        // Posts the current value again, so observers receive the same data once more, and the
        // post can be made from any thread.
        polygonLiveData.value?.let { polygonLiveData.postValue(it) }
    }

    /**
     * servicesArea pairs a generated id with each ring of service points, and wholePlanetsPoints
     * is a ring around the whole globe; colorRes is the fill colour resource.
     */
    data class CityPolygonData(
        val id: String,
        val layerId: String,
        val status: ChangeAction,
        val servicesArea: List<Pair<String, List<GeoPoint>>>,
        val wholePlanetsPoints: List<GeoPoint> = emptyList(),
        val strokeWidth: Float = 0f,
        val borderWidth: Float = 0f,
        val borderColorRes: Int = R.color.blue_main,
        val colorRes: Int? = null
    )

    companion object {
        private const val SERVICE_POLYGON_BORDER_MIN_ZOOM = 9f
        private const val SERVICE_POLYGON_BORDER_MAX_ZOOM = 17f

        private val CACHE_TTL_MS = TimeUnit.HOURS.toMillis(6)
        /**
         * Generated once per process, so every emission from every instance carries the same id.
         */
        private val polygonId = UUID.randomUUID().toString()

        // Ring of points spanning the whole planet
        private val wholePlanetPoints = listOf(
            GeoPoint(-89.99999f.toDouble(), -179.99998f.toDouble()),
            GeoPoint(-89.99999f.toDouble(), 0f.toDouble()),
            GeoPoint(-89.99999f.toDouble(), 179.99998f.toDouble()),
            GeoPoint(0f.toDouble(), 179.99998f.toDouble()),
            GeoPoint(89.99999f.toDouble(), 179.99998f.toDouble()),
            GeoPoint(89.99999f.toDouble(), 0f.toDouble()),
            GeoPoint(89.99999f.toDouble(), -179.99998f.toDouble()),
            GeoPoint(0f.toDouble(), -179.99998f.toDouble())
        )
    }

    /**
     * Returns the maximum width when the zoom is unknown or there is no live data. Between zoom 9
     * and 17 the width grows linearly; for example, with rMin 2 and rMax 6, zoom 13 gives 2 + (4 /
     * 8) * 4 = 4.
     */
    private fun calculateBorderWidth(): Float {
        val zoom = zoomLevel
        val rMax = ViaAppContext.getResources().getDimension(R.dimen.service_polygon_border_max_width)
        if (zoom == null || polygonLiveData.value == null || polygonLiveData.value?.status == ChangeAction.REMOVE) {
            return rMax
        }
        val rMin = ViaAppContext.getResources().getDimension(R.dimen.service_polygon_border_min_width)

        return when {
            zoom <= SERVICE_POLYGON_BORDER_MIN_ZOOM -> rMin
            zoom >= SERVICE_POLYGON_BORDER_MAX_ZOOM -> rMax
            else -> {
                val mZoom = SERVICE_POLYGON_BORDER_MAX_ZOOM - SERVICE_POLYGON_BORDER_MIN_ZOOM
                val mDim = rMax - rMin
                return rMin + (mDim / mZoom) * (zoom - SERVICE_POLYGON_BORDER_MIN_ZOOM)
            }
        }
    }

    /**
     * Fresh only when polygons exist and the last successful fetch was under six hours ago, so an
     * empty list always forces a fetch.
     */
    private fun isCacheFresh(): Boolean {
        val cacheAge = System.currentTimeMillis() - lastFetchTimeMillis
        return servicePolygons.isNotEmpty() && cacheAge < CACHE_TTL_MS
    }

    private fun updateCityPolygon() {
        Timber.d("updateCityPolygon() called")
        // With the flag off and nothing shown, nothing is emitted.
        if (!isServiceZonesEnabled()) {
            if (polygonLiveData.value != null) {
                if (hasPolygonData()) {
                    markPolygonRemoved()
                }
            }
        } else if (isCacheFresh()) {
            polygonLiveData.value = createCityPolygonData()
        } else {
            fetchCityPolygon()
        }
    }

    private fun markPolygonRemoved() {
        polygonLiveData.value = polygonLiveData.value?.copy(
            status = ChangeAction.REMOVE
        )
    }

    private fun fetchCityPolygon() {
        // The current overlay is marked removed before the request, so the rebuild creates new
        // area ids from the fetched polygons and emits ADD instead of UPDATE.
        if (hasPolygonData()) {
            markPolygonRemoved()
        }

        ViaDriverApp.getNetworkManager()
            .via()
            .getCityPolygonRequest(
                GetCityPolygonRequestBody(
                    RideSupplier.FLEX,
                    RideSupplier.VIA
                ),
                object : ViaCallback<GetCityPolygonResponse> {
                    override fun onSuccess(result: GetCityPolygonResponse) {
                        // The timestamp is set only on success, and it starts the six-hour
                        // freshness window used by isCacheFresh.
                        lastFetchTimeMillis = System.currentTimeMillis()
                        servicePolygons = result.servicePolygons
                        polygonLiveData.value = createCityPolygonData()
                    }

                    // On error the persisted polygons are shown and lastFetchTimeMillis is unchanged,
                    // so the next update fetches again.
                    override fun onError(error: BaseError) {
                        Timber.e("City polygon request failed: %s", error.message)
                        if (servicePolygons.isNotEmpty()) {
                            polygonLiveData.value = createCityPolygonData()
                        }
                    }
                }
            )
    }

    /**
     * Status is UPDATE while live data exists and ADD otherwise. The fill colour follows the theme
     * mode and falls back to the day colour when no mode is set.
     */
    private fun createCityPolygonData() = CityPolygonData(
        id = polygonId,
        layerId = "via_layer_0",
        status = if (hasPolygonData()) ChangeAction.UPDATE else ChangeAction.ADD,
        wholePlanetsPoints = wholePlanetPoints,
        strokeWidth = 0f,
        borderWidth = calculateBorderWidth(),
        colorRes = ViaDriverApp.getImageCache().themeMode.value?.let {
            when (it) {
                ThemeMode.DAY -> R.color.white_alpha60
                ThemeMode.NIGHT -> R.color.black_alpha50
            }
        } ?: R.color.white_alpha60,
        servicesArea = buildServicesArea()
    )

    private fun buildServicesArea(): List<Pair<String, List<GeoPoint>>> {
        // While data is live, the existing areas and their ids are reused, so a cache-fresh
        // rebuild keeps the shown geometry instead of reading servicePolygons again.
        if (polygonLiveData.value != null && polygonLiveData.value?.status != ChangeAction.REMOVE) {
            return polygonLiveData.value?.servicesArea!!
        }
        val servicesArea = mutableListOf<Pair<String, List<GeoPoint>>>()
        servicePolygons.forEach { polygon ->
            val serviceUuid = java.util.UUID.randomUUID().toString()
            val pointList = polygon.latLngList.map { it.latLng }
            servicesArea.add(serviceUuid to pointList)
        }
        return servicesArea
    }

    /**
     * A REMOVE status counts as no data, so a removed overlay is treated like an absent one for
     * zoom, containment and rebuild decisions.
     */
    private fun hasPolygonData(): Boolean {
        return polygonLiveData.value != null && polygonLiveData.value?.status != ChangeAction.REMOVE
    }

    private fun isServiceZonesEnabled(): Boolean {
        // Comparing with true treats a null flag value as disabled.
        return ViaAppContext.getAppSettings().getFeatureFlag(R.string.feature_enable_service_zones_display) == true
    }
}
