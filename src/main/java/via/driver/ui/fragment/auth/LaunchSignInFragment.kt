/*
 * Sign-in launch screen that binds the launch view model and feeds it the device location. Both
 * view models are created lazily and scoped to the activity, so they outlive this fragment's view.
 * The location observer forwards every update into the sign-in model. Updates are started only
 * when fine location is granted and no location is stored yet.
 */
package via.driver.ui.fragment.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import via.driver.binding.LaunchSignInBinding
import via.driver.ui.driverflow.LaunchViewModel
import via.driver.device.PermissionChecker
import via.driver.v2.location.LocationViewModel

class LaunchSignInFragment : Fragment() {

	private lateinit var binding: LaunchSignInBinding

	private val signInViewModel by lazy {
		// The factory ignores modelClass and always builds a LaunchViewModel. The provider calls
		// it only when the activity does not hold one yet.
		val factory = object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(modelClass: Class<T>): T =
				LaunchViewModel(CityLookupViewModel()) as T
		}
		ViewModelProviders.of(requireActivity(), factory).get(LaunchViewModel::class.java)
	}

	private val locationViewModel by lazy {
		val factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				@Suppress("UNCHECKED_CAST")
				return LocationViewModel(requireActivity().application) as T
			}
		}
		ViewModelProviders.of(requireActivity(), factory).get(LocationViewModel::class.java)
	}

	private fun requestLocationIfPermitted() {
		if (PermissionChecker.canAccessFineLocation(requireActivity()) && !signInViewModel.hasLastLocation()) {
			locationViewModel.startLocationUpdatesIfNeeded()
		}
	}

	private fun observeLocation() {
		locationViewModel.getLocationLiveData().observe(viewLifecycleOwner) {
			signInViewModel.setLastLocation(it)
		}
	}

	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View {
		binding = LaunchSignInBinding.inflate(inflater)

		binding.lifecycleOwner = viewLifecycleOwner

		binding.setViewModel(signInViewModel)

		observeLocation()

		requestLocationIfPermitted()

		return binding.root
	}

	override fun onStart() {
		super.onStart()
		signInViewModel.launchSwitchService()
	}

	override fun onStop() {
		super.onStop()

		// onStop also runs during configuration changes such as rotation. Those are excluded, so
		// only a real stop calls onSkipLocation.
		if (!requireActivity().isChangingConfigurations) {
			signInViewModel.onSkipLocation()
		}
	}
}
