/*
 * Shows the switch-service list by inflating its binding, wiring in the base fragment's viewModel
 * and list, and supplying the current location from an activity-scoped LocationViewModel. Choosing
 * a city resets the app, reopens the launch screen for that city id and finishes the current
 * activity.
 */
package via.driver.v2.settings

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.SwitchServiceSelectionV2Binding
import via.driver.general.ViaAppContext
import via.driver.intent.Navigator
import via.driver.switchService.CityUiData
import via.driver.v2.location.LocationViewModel

class SwitchServiceSelectionV2Fragment : SwitchServiceSelectionBaseFragment() {
    /**
     * Lazy and scoped to the activity, so it is built on the first location read and shared with
     * the activity's other fragments. The factory runs only when no instance exists yet.
     */
    private val viewModel2: LocationViewModel by lazy {
        ViewModelProviders.of(requireActivity(), object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return LocationViewModel(requireActivity()) as T
            }
        }).get(LocationViewModel::class.java)
    }
    private lateinit var binding: SwitchServiceSelectionV2Binding

    private fun setupBinding() {
        binding.setViewModel(viewModel)
        // Layout LiveData bindings follow the fragment's own lifecycle.
        binding.lifecycleOwner = this
        setupRecyclerView(binding.serviceList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SwitchServiceSelectionV2Binding.inflate(inflater)
        setupBinding()
        return binding.root
    }

    override fun getCurrentLocation(): Location? {
        // Gives null until the location LiveData holds a value.
        return viewModel2.getLocationLiveData().value
    }

    override fun onServiceChosen(city: CityUiData) {
        val activity = requireActivity()
        ViaAppContext.getApp().reset()
        Navigator.openLaunchWithFlag(activity, city.cityId, false)
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
