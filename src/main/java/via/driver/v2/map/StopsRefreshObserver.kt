package via.driver.v2.map

import androidx.lifecycle.Observer
import via.driver.viewmodel.stops.StudentsScanningViewModel

/**
 * Observes if the stops have been refreshed
 * Restarts the auto close in the StudentsScanningViewModel
 */
class StopsRefreshObserver(private val viewModel: StudentsScanningViewModel) : Observer<String> {

    /**
     * The string value is unused. Any emission, null included, restarts the auto close.
     */
    override fun onChanged(s: String?) {
        viewModel.restartAutoClose()
    }
}
