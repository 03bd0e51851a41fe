/*
 * Turns the current state of the views around the map into an immutable MapConfig of paddings,
 * logo margin and gesture flag, published through LiveData. Each public setter changes the single
 * viewsConfig instance and calls notifyConfigChanged, which rebuilds the config and publishes it
 * only when it differs from the current value. publishConfig instead posts every time. Top and
 * bottom padding depend on the dynamic-padding feature toggle, the selected maps provider, which
 * overlays are visible, and the lock-on-north setting, which is watched by a preference listener
 * registered at construction and removed in onCleared. Zoom levels and bounds padding are read
 * once, lazily, and adjusted for the provider.
 */
package via.driver.map.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.general.config.CityFeatureToggles
import via.driver.location.ResourceUtils
import via.driver.network.response.config.features.mapsProvider.SelectedProvider
import via.driver.prefs.SettingsStore
import via.driver.util.ui.ScreenUtils
import via.viavan.driver.R

/**
 * Open so subclasses can override getLogoMarginBottom and publishConfig; notifyConfigChanged is
 * protected for their use.
 */
open class MapConfigViewModel : ViewModel() {

    /**
     * Mutable record of what the overlays currently show; one instance lives in viewsConfig and is
     * changed field by field, and observers see only the MapConfig built from it.
     */
    data class MapViewsConfigurations(
        var isPayrollVisible: Boolean = false,
        var isPeek: Boolean = false,
        var isCameraOn3d: Boolean = false,
        var hasActionableStops: Boolean = false,
        var isOnOverview: Boolean = false,
        var navigationBarVisibilityData: ConfigVisibilityData = ConfigVisibilityData(false, 0),
        var shiftSelectionVisibilityData: ConfigVisibilityData = ConfigVisibilityData(false, 0),
        var flexOfferVisibilityData: ConfigVisibilityData = ConfigVisibilityData(false, 0)
    )

    /**
     * Visibility plus pixel height of an overlay; in computeBottomPadding a visible entry with
     * height 0 adds no padding and falls through to the next case.
     */
    data class ConfigVisibilityData(val isVisible: Boolean, val height: Int)

    /**
     * Value sent to observers; as a data class, equality over all fields lets notifyConfigChanged
     * skip identical rebuilds. Start and end padding default to the medium gap resource, read each
     * time a MapConfig is created.
     */
    data class MapConfig(
        val indoorLevelPickerEnabled: Boolean,
        val compassEnabled: Boolean,
        val buildingsEnabled: Boolean,
        val indoorEnabled: Boolean,
        val paddingStart: Int = ResourceUtils.getDimensionPixelSize(R.dimen.gap_medium),
        val paddingTop: Int,
        val paddingEnd: Int = ResourceUtils.getDimensionPixelSize(R.dimen.gap_medium),
        val paddingBottom: Int,
        val logoMarginBottom: Int,
        val isMapToolbarEnabled: Boolean = false,
        val isAllGesturesEnabled: Boolean = true
    )

    /**
     * Republishes when the lock-on-north preference changes, because isDefaultLayout reads that
     * setting for both paddings; other keys are ignored.
     */
    private val preferenceListener =
            object : SharedPreferences.OnSharedPreferenceChangeListener {
                override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
                    if (key == "via.viavan.driver.prefPREF_SETTINGS_LOCK_ON_NORTH") {
                        notifyConfigChanged()
                    }
                }
            }
    /**
     * Registered on construction; the matching unregister is in onCleared.
     */
    init {
        ViaAppContext.getAppSettings().registerPrefListener(preferenceListener)
    }
    /**
     * Read once at construction and returned by the default getLogoMarginBottom.
     */
    private val mapLogoMarginBottom: Int =
        ResourceUtils.getDimensionPixelSize(R.dimen.map_logo_margin_bottom_legacy)

    /**
     * Resolved on the first call to getMapBoundsPadding using the provider selected at that
     * moment, then cached for the ViewModel's lifetime.
     */
    private val mapBoundsPaddingLazy = lazy {
        val paddingId: Int = when (getSelectedProvider()) {
            SelectedProvider.GOOGLE_MAPS -> R.dimen.google_map_bounds_padding
            SelectedProvider.MAPBOX -> R.dimen.mapbox_map_bounds_padding
        }
        ResourceUtils.getDimensionPixelSize(paddingId)
    }

    /**
     * City-configured zoom, shifted by adjustZoom and cached after the first read; the 3D and
     * stop-arrived values below follow the same pattern.
     */
    private val zoomRegular2dLazy = lazy {
        val zoom = ViaDriverApp.getConfigManager().cityConfig.features.map.settings.zoom
        adjustZoom(zoom.regular2d)
    }

    private val zoomRegular3dLazy = lazy {
        val zoom = ViaDriverApp.getConfigManager().cityConfig.features.map.settings.zoom
        adjustZoom(zoom.regular3d)
    }

    private val zoomStopPointArrivedLazy = lazy {
        val zoom = ViaDriverApp.getConfigManager().cityConfig.features.map.settings.zoom
        adjustZoom(zoom.stopPointArrived)
    }

    private var viewsConfig = MapViewsConfigurations()

    private val mapConfigLiveData = MutableLiveData<MapConfig>()

    /**
     * In overview or without actionable stops the layout is default; otherwise only a 2D camera
     * locked to north counts. Example: actionable stops and a 3D camera give false, so stop-card
     * top padding can apply.
     */
    private fun isDefaultLayout(): Boolean =
        if (viewsConfig.isOnOverview || !viewsConfig.hasActionableStops) true
        else !viewsConfig.isCameraOn3d && SettingsStore.getInstance().isLockOnNorth()

    /**
     * Gestures are disabled while the flex offer is visible. Indoor, compass, buildings and
     * toolbar are always off in the built config.
     */
    private fun buildMapConfig(): MapConfig {
        val isGesturesEnabled = !viewsConfig.flexOfferVisibilityData.isVisible
        val paddingTop: Int = computeTopPadding()
        val paddingBottom: Int = computeBottomPadding()
        val logoMarginBottom: Int = getLogoMarginBottom()

        return MapConfig(
            indoorLevelPickerEnabled = false,
            compassEnabled = false,
            buildingsEnabled = false,
            indoorEnabled = false,
            paddingTop = paddingTop,
            paddingBottom = paddingBottom,
            logoMarginBottom = logoMarginBottom,
            isAllGesturesEnabled = isGesturesEnabled
        )
    }

    /**
     * First match wins: a visible flex offer with positive height, then the shift selection
     * overlay, then the logo margin when dynamic padding is on in the default layout, else 0.
     * Example: a flex offer visible with height 0 and shift selection visible at 400 give 400.
     */
    private fun computeBottomPadding() = when {
        viewsConfig.flexOfferVisibilityData.isVisible && viewsConfig.flexOfferVisibilityData.height > 0 -> viewsConfig.flexOfferVisibilityData.height
        viewsConfig.shiftSelectionVisibilityData.isVisible && viewsConfig.shiftSelectionVisibilityData.height > 0 -> viewsConfig.shiftSelectionVisibilityData.height
        CityFeatureToggles.isDynamicMapPaddingEnabled() && isDefaultLayout() -> getLogoMarginBottom()
        else -> 0
    }

    // Without a peeking stop card the top padding depends on the provider's bottom part and van icon gap.
    private fun computeTopPadding(): Int {
        // Stop-card padding needs dynamic padding, no shift selection or flex offer, and a
        // non-default layout; when peeking, the reserved gap is the peek height plus a small gap.
        return if (shouldComputeStopCardPadding()) {
            if (viewsConfig.isPeek) {
                computeAvailableHeight(
                    ResourceUtils.getDimensionPixelSize(R.dimen.stop_card_peek_height)
                            + ResourceUtils.getDimensionPixelSize(R.dimen.gap_ssmedium)
                )
            } else {
                val (bottomPartHeight, vanIconGap) = when (getSelectedProvider()) {
                    SelectedProvider.GOOGLE_MAPS -> getGoogleBottomSizes()
                    SelectedProvider.MAPBOX -> getMapboxBottomSizes()
                }
                computeAvailableHeight(bottomPartHeight + vanIconGap)
            }
        } else if (viewsConfig.navigationBarVisibilityData.isVisible) {
            viewsConfig.navigationBarVisibilityData.height
        } else {
            0
        }
    }

    private fun shouldComputeStopCardPadding(): Boolean {
        return CityFeatureToggles.isDynamicMapPaddingEnabled() && !viewsConfig.shiftSelectionVisibilityData.isVisible && !viewsConfig.flexOfferVisibilityData.isVisible && !isDefaultLayout()
    }

    /**
     * With payroll visible, the bottom part is the menu bottom plus the minimized payroll height
     * and the van gap is the payroll variant; otherwise it is the collapsed stop card height and
     * the no-payroll gap. The Mapbox version below differs only in its van gap resources.
     */
    private fun getGoogleBottomSizes(): Pair<Int, Int> =
        if (viewsConfig.isPayrollVisible) Pair(ResourceUtils.getDimensionPixelSize(R.dimen.menu_bottom_part_height_with_padding) + ResourceUtils.getDimensionPixelSize(
            R.dimen.payroll_minimized_height
        ), ResourceUtils.getDimensionPixelSize(R.dimen.van_icon_gap_with_payroll_google))
        else Pair(ResourceUtils.getDimensionPixelSize(R.dimen.stop_card_collapsed_height), ResourceUtils.getDimensionPixelSize(R.dimen.van_icon_gap_without_payroll_google))


    private fun getMapboxBottomSizes(): Pair<Int, Int> =
        if (viewsConfig.isPayrollVisible) Pair(ResourceUtils.getDimensionPixelSize(R.dimen.menu_bottom_part_height_with_padding) + ResourceUtils.getDimensionPixelSize(
            R.dimen.payroll_minimized_height
        ), ResourceUtils.getDimensionPixelSize(R.dimen.van_icon_gap_with_payroll_mapbox))
        else Pair(ResourceUtils.getDimensionPixelSize(R.dimen.stop_card_collapsed_height), ResourceUtils.getDimensionPixelSize(R.dimen.van_icon_gap_without_payroll_mapbox))

    /**
     * Subtracts the gap twice from the screen height. Example: a 2000 px screen and a 300 px gap
     * give 2000 − 600 = 1400 px of top padding.
     */
    private fun computeAvailableHeight(gap: Int) = ScreenUtils.getScreenHeight() - (gap * 2)

    private fun getSelectedProvider(): SelectedProvider {
        return CityFeatureToggles.getSelectedMapsProvider()
    }

    /**
     * hasActionableStops is stored on every call, but only a change of the 3D flag republishes, so
     * a change in stops alone waits for the next notification.
     */
    fun updateCameraMode(isCameraOn3d: Boolean, hasActionableStops: Boolean) {
        viewsConfig.hasActionableStops = hasActionableStops
        if (isCameraOn3d != viewsConfig.isCameraOn3d) {
            viewsConfig.isCameraOn3d = isCameraOn3d
            notifyConfigChanged()
        }
    }

    /**
     * Writes the shift selection slot, which sets bottom padding and turns off stop-card top
     * padding while visible.
     */
    fun showStopCard(bottomPartHeight: Int) {
        viewsConfig.shiftSelectionVisibilityData = ConfigVisibilityData(true, bottomPartHeight)
        notifyConfigChanged()
    }

    fun hideStopCard() {
        viewsConfig.shiftSelectionVisibilityData = ConfigVisibilityData(false, 0)
        notifyConfigChanged()
    }

    /**
     * Sets LiveData.value directly, so it must run on the main thread; equal configs are not
     * republished, so observers don't reapply unchanged padding.
     */
    protected fun notifyConfigChanged() {
        val newConfig: MapConfig = buildMapConfig()
        if (mapConfigLiveData.value != newConfig)
            mapConfigLiveData.value = newConfig
    }

    protected open fun getLogoMarginBottom(): Int = mapLogoMarginBottom

    fun getConfigLiveData(): LiveData<MapConfig> = mapConfigLiveData

    fun showFlexOffer(flexOfferHeight: Int) {
        viewsConfig.flexOfferVisibilityData = ConfigVisibilityData(true, flexOfferHeight)
        notifyConfigChanged()
    }

    fun hideFlexOffer() {
        viewsConfig.flexOfferVisibilityData = ConfigVisibilityData(false, 0)
        notifyConfigChanged()
    }

    /**
     * Posts from any thread and skips the equality check, so observers receive a value even when
     * nothing changed.
     */
    open fun publishConfig() {
        mapConfigLiveData.postValue(buildMapConfig())
    }

    override fun onCleared() {
        super.onCleared()
        ViaAppContext.getAppSettings().unregisterPrefListener(preferenceListener)
    }

    /**
     * Reads the provider's key or token from string resources on each call.
     */
    fun getMapApiKey(): String =
        ViaAppContext.getResources().getString(
            when (getSelectedProvider()) {
                SelectedProvider.MAPBOX -> R.string.string_mapbox_access_token
                SelectedProvider.GOOGLE_MAPS -> R.string.string_google_maps_api_key
            }
        )

    private fun decreaseZoom(zoom: Float): Float = zoom - 1f

    /**
     * Mapbox zoom is one level lower than configured, e.g. 16 becomes 15; Google values pass
     * through unchanged.
     */
    private fun adjustZoom(zoom: Float): Float = when (getSelectedProvider()) {
        SelectedProvider.MAPBOX -> decreaseZoom(zoom)
        SelectedProvider.GOOGLE_MAPS -> zoom
    }

    fun enterOverview() {
        viewsConfig.isOnOverview = true
        notifyConfigChanged()
    }

    fun exitOverview() {
        viewsConfig.isOnOverview = false
        notifyConfigChanged()
    }

    /**
     * Notifies only when the peek state actually changes.
     */
    fun setPeek(peeking: Boolean) {
        if (peeking != viewsConfig.isPeek) {
            viewsConfig.isPeek = peeking
            notifyConfigChanged()
        }
    }

    /**
     * Data class comparison makes repeated identical updates a no-op.
     */
    fun setNavigationBarData(visibilityData: ConfigVisibilityData) {
        if (viewsConfig.navigationBarVisibilityData != visibilityData) {
            viewsConfig.navigationBarVisibilityData = visibilityData
            notifyConfigChanged()
        }
    }

    /**
     * Always notifies; notifyConfigChanged drops the result if the config is unchanged.
     */
    fun setPayrollVisible(isVisible: Boolean) {
        viewsConfig.isPayrollVisible = isVisible
        notifyConfigChanged()
    }

    fun getMapBoundsPadding(): Int = mapBoundsPaddingLazy.value

    fun getZoomRegular2d(): Float = zoomRegular2dLazy.value

    fun getZoomRegular3d(): Float = zoomRegular3dLazy.value

    fun getZoomStopPointArrived(): Float = zoomStopPointArrivedLazy.value
}
