/*
 * Flips the menu drawer on click: closes it if the fragment reports it open, otherwise opens it.
 */
package via.driver.v2.map

import android.view.View
import via.driver.binding.MapFragmentBinding

/**
 * Listener to toggle the menu drawer
 */
class ToggleClickListener (private val binding: MapFragmentBinding, private val fragment: MapV2Fragment): View.OnClickListener {
    override fun onClick(view: View?) {
        if (MapV2Fragment.isMenuOpen(fragment)) {
            // Nothing happens if the binding has no mapState.
            binding.mapState?.closeMenu()
        } else {
            binding.mapState?.openMenu()
        }
    }
}
