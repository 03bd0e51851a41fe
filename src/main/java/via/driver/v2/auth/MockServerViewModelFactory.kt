package via.driver.v2.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import via.driver.general.ViaDriverApp
import via.driver.v2.debug.mockserver.MockServerController
import via.driver.v2.debug.mockserver.MockServerViewModel

/**
 * Factory for [MockServerViewModel].
 * It wires the mock server service (via [ViaDriverApp] network manager) into
 * a [MockServerController] and passes it to the ViewModel.
 */
class MockServerViewModelFactory(private val driverId: String) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A new controller per ViewModel; the provider caches the result, so this runs once per
        // owner scope.
        val service = ViaDriverApp.getNetworkManager().mockServer()
        val controller = MockServerController(service)
        return MockServerViewModel(driverId, controller) as T
    }
}
