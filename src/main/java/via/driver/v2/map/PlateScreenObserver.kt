package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.v2.shift.ShiftViewModel

/**
 * Observes if the plate screen is to be displayed
 * If so, notifies the ShiftViewModel and shows the screen
 */
class PlateScreenObserver(private val shiftViewModel: ShiftViewModel, private val fragment: MapV2Fragment) : Observer<Boolean> {
    /**
     * False is ignored. The view model is notified before the plate screen is shown.
     */
    override fun onChanged(b: Boolean) {
        if (b) {
            shiftViewModel.hidePlateSelection()
            MapV2Fragment.showPlateScreen(fragment)
            // The shift-screen hook runs after each showing, shared with the set line screen.
            MapV2Fragment.onShiftScreenShown(fragment)
        }
    }
}
