package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.ui.adapter.ItemAction
import via.driver.v2.menu.DriverStatusViewModel

/**
 * Observes item actions, passes them to the fragment
 * and then resets the action in the DriverStatusViewModel
 */
class ResultObserver(private val statusViewModel: DriverStatusViewModel, private val fragment: MapV2Fragment)
    : Observer<ItemAction?> {

    /**
     * Null actions are skipped.
     */
    override fun onChanged(itemAction: ItemAction?) {
        itemAction?.let {
            MapV2Fragment.handleItemClick(fragment, it)
            // Resetting after handling keeps the same action from being handled again when
            // LiveData redelivers its last value to a new observer.
            statusViewModel.clearUiState()
        }
    }
}
