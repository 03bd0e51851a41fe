/*
 * Supplies LaunchActivity's LaunchViewModel, giving each new instance a fresh CityLookupViewModel
 * and ignoring the requested class.
 */
package via.driver.ui.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import via.driver.ui.driverflow.LaunchViewModel
import via.driver.ui.fragment.auth.CityLookupViewModel

class LaunchViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LaunchViewModel(CityLookupViewModel()) as T
    }
}
