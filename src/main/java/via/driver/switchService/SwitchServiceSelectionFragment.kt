/*
 * Screen that lists services to switch to. It inflates its binding, hands the list view to the
 * base fragment and reads the last location from the session. On a choice it restarts the app into
 * the chosen city.
 */
package via.driver.switchService

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import via.driver.binding.SwitchServiceSelectionBinding
import via.driver.general.ViaAppContext
import via.driver.general.ViaDriverApp
import via.driver.intent.HeartbeatController
import via.driver.intent.Navigator
import via.driver.v2.settings.SwitchServiceSelectionBaseFragment

class SwitchServiceSelectionFragment constructor(

) : SwitchServiceSelectionBaseFragment() {
    private lateinit var binding: SwitchServiceSelectionBinding

    private fun initViews() {
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        // Runs only after the binding is inflated in onCreateView, because the lateinit binding
        // throws before that. The lifecycle owner lets the binding observe view model LiveData.
        setupRecyclerView(binding.selectionList)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = SwitchServiceSelectionBinding.inflate(inflater)
        initViews()
        return binding.root
    }

    override fun getCurrentLocation(): Location? {
        // Null until the session location LiveData has a value.
        return ViaDriverApp.getSessionManager().locationLiveData.value?.location
    }

    override fun onServiceChosen(city: CityUiData) {
        // Steps run in this order: app reset, launch screen for the new city id, heartbeat stop,
        // then this activity closes.
        ViaAppContext.getApp().reset()
        Navigator.openLaunchWithFlag(requireActivity(), city.cityId, false)
        HeartbeatController.stopHeartbeatService(requireActivity())
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance() = SwitchServiceSelectionFragment()
    }
}
