/*
 * Reacts to the map screen's two drawers opening and closing, telling them apart by view id: the
 * drawer whose id is navigationViewMenu is the menu, and any other drawer is treated as the
 * support drawer. Opening a drawer unlocks it so it can be swiped closed. Closing it locks it shut
 * so user swipes cannot reopen it. Each side notifies its own view model.
 */
package via.driver.v2.map

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import via.viavan.driver.R

/**
 * Listener for drawer events
 * Handles opening and closing of the drawer
 */
class MapDrawerListener(private val drawerLayout: DrawerLayout,
                        private val fragment: MapV2Fragment
) : DrawerLayout.DrawerListener {

        /**
         * Handles drawer opening
         * @param drawerView The drawerView that has opened
         */
        override fun onDrawerOpened(drawerView: View) {
            // Any id other than the menu's falls through to the support branch.
            if (drawerView.id == R.id.navigationViewMenu) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, MapV2Fragment.DrawerSide.MENU.gravity)
                MapV2Fragment.getMapProviderViewModel(fragment).openMenu()
            } else {
                MapV2Fragment.getRideInfo(fragment).onSupportOpened()
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, MapV2Fragment.DrawerSide.SUPPORT.gravity)
            }
        }

        override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

        /**
         * Handles drawer closing
         * @param drawerView The drawerView that has closed
         */
        override fun onDrawerClosed(drawerView: View) {
            if (drawerView.id == R.id.navigationViewMenu) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MapV2Fragment.DrawerSide.MENU.gravity)
                MapV2Fragment.getMapProviderViewModel(fragment).onMenuDisplayed()
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MapV2Fragment.DrawerSide.SUPPORT.gravity)
                // Resets the support list to its top so the next opening starts at the first item.
                MapV2Fragment.getBinding(fragment).listContainer.listView.scrollToPosition(0)
                MapV2Fragment.getRideInfo(fragment).onSupportClosed()

            }
        }

        override fun onDrawerStateChanged(newState: Int) {}

}
