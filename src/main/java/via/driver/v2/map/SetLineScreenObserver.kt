package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.v2.shift.ShiftViewModel

/**
 * Observes if the set line screen is to be displayed
 * If so, notifies the ShiftViewModel and shows the screen
 */
class SetLineScreenObserver(private val shiftViewModel: ShiftViewModel, private val fragment: MapV2Fragment): Observer<Boolean> {
    /**
     * False is ignored. The view model hears first, then the screen is shown and the shift-screen
     * hook runs.
     */
    override fun onChanged(b: Boolean) {
        if (b) {
            shiftViewModel.hideLineSelection()
            MapV2Fragment.showSetLineScreen(fragment)
            MapV2Fragment.onShiftScreenShown(fragment)
        }
    }
}
