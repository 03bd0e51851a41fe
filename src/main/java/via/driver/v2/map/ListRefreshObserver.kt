package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.v2.menu.DriverStatusViewModel

/**
 * Observes the item List to be refreshed
 * Submits the new list, notifies adapter of data set changed and clears
 * the update in the DriverStatusViewModel
 */
class ListRefreshObserver(private val statusViewModel: DriverStatusViewModel, private val fragment: MapV2Fragment) : Observer<Boolean> {
    /**
     * False is ignored, so clearing the flag does not trigger another refresh.
     */
    override fun onChanged(b: Boolean) {
        if (b) {
            MapV2Fragment.getSupportItemAdapter(fragment).submitList(MapV2Fragment.getRideInfo(fragment).refreshMenuItems())
            // The full-data notification runs even after submitList. Do not drop it without
            // checking that the adapter diffs the list.
            MapV2Fragment.getSupportItemAdapter(fragment).notifyDataSetChanged()
            // Cleared last, so the update is consumed only after the adapter holds the new list.
            statusViewModel.clearUpdates()
        }
    }
}
