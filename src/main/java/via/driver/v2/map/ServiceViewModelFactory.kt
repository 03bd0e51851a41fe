/*
 * Builds an EmergencyCallViewModel for any requested class, giving each one its own new
 * LocationPublishViewModel.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import via.driver.emergency.EmergencyCallViewModel
import via.driver.emergency.LocationPublishViewModel

class ServiceViewModelFactory: ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Cast is unchecked; request only EmergencyCallViewModel.
        return EmergencyCallViewModel(LocationPublishViewModel()) as T
    }
}
