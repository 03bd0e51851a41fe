/*
 * Builds a SnapperViewModel for any requested class, backed by an OffRouteRepository over the
 * navigation network service.
 */
package via.driver.v2.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import via.driver.general.ViaDriverApp
import via.driver.v2.navigation.OffRouteRepository
import via.driver.v2.snapper.SnapperViewModel

/**
 * ViewModel factory for the SnapperViewModel
 */
class NavigationViewModelFactory: ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each create call builds a fresh repository around the network manager's navigation
        // service.
        val iNavigationService = ViaDriverApp.getNetworkManager().navigation()
        val repo = OffRouteRepository(iNavigationService)
        return SnapperViewModel(repo) as T
    }
}
