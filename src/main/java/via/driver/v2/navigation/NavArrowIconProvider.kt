/*
 * Chooses the blue navigation arrow drawable for the location marker, 3D or 2D according to the
 * saved view mode, and ignores both arguments.
 */
package via.driver.v2.navigation

import via.driver.map.viewmodel.LocationViewModel
import via.driver.prefs.SettingsStore
import via.viavan.driver.R

class NavArrowIconProvider : LocationViewModel() {

    override fun getLocationIcon(isCamera2D: Boolean, isVanInZone: Boolean): Int {
        return if (SettingsStore.getInstance().is3DViewMode())
            R.drawable.on_map_nav_arrow_3_d_blue_v2 else R.drawable.on_map_nav_arrow_2_d_blue_v2
    }
}
