/*
 * Extends the map configuration view model with a mutable logo bottom margin and with analytics on
 * publish. Each publishConfig also tracks a MapLoad event naming the selected maps provider.
 * updateLogoHeight stores a new margin and then calls notifyConfigChanged, so getLogoMarginBottom
 * reports the new value.
 */
package via.driver.viewmodel

import via.driver.analytics.event.MapLoad
import via.driver.general.config.CityFeatureToggles
import via.driver.location.AnalyticsTracker
import via.driver.location.ResourceUtils
import via.driver.map.viewmodel.MapConfigViewModel
import via.driver.prefs.SettingsStore
import via.viavan.driver.R

class MapOverlayView : MapConfigViewModel() {

    private var marginBottom: Int = ResourceUtils.getDimensionPixelSize(R.dimen.map_logo_margin_bottom_via_v2)

    override fun publishConfig() {
        super.publishConfig()
        AnalyticsTracker.getInstance().trackEvent(MapLoad(CityFeatureToggles.getSelectedMapsProvider()))
    }

    /**
     * Returns the 3D or the 2D regular zoom value, depending on the stored 3D view mode setting.
     */
    fun getMapLogoOffset(): Float {
        return if (SettingsStore.getInstance().is3DViewMode()) {
            this.getZoomRegular3d()
        } else {
            this.getZoomRegular2d()
        }
    }

    fun updateLogoHeight(height: Int) {
        setMarginBottom(height)
        notifyConfigChanged()
    }

    fun setMarginBottom(marginBottom: Int) {
        this.marginBottom = marginBottom
    }

    override fun getLogoMarginBottom(): Int {
        return this.marginBottom
    }
}
