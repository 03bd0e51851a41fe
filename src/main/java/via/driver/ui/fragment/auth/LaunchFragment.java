/*
 * Drives the launch screen by wiring an activity-scoped launch view model to a location view
 * model. A permission-request event starts a location request. The first location delivered is
 * handed to the launch view model, and updates are then stopped. Enabled location settings let the
 * launch proceed, and retry events navigate to the sign-in destination. All observers are
 * registered in onCreateView, after both view models and the binding exist.
 */
package via.driver.ui.fragment.auth;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import via.driver.binding.ActionButtonBinding;
import via.driver.location.ViewModelFactories;
import via.driver.ui.driverflow.LaunchViewModel;
import via.driver.v2.location.LocationViewModel;
import via.viavan.driver.R;

public class LaunchFragment extends Fragment {

    private LaunchViewModel launchViewModel;
    private LocationViewModel locationViewModel;
    private ActionButtonBinding binding;

    private void onLaunchRequested(Void request) {
        requestLocation();
    }

    private ViewModel createLocationViewModelFactory() {
        return new LocationViewModel(requireActivity().getApplication());
    }

    private void onNavigationRequested(Void request) {
        navigateToLaunchDestination();
    }

    private void requestLocation() {
        locationViewModel.requestLocation();
    }

    /**
     * Only a true value proceeds; a false one makes no call and leaves the launch where it is.
     */
    private void onConsentChanged(boolean consentGranted) {
        if (consentGranted) {
            launchViewModel.proceedLaunch();
        }
    }

    /**
     * Updates stop right after a fix is handed over, so another fix needs a new permission-request
     * event to call requestLocation again.
     */
    private void onLocationReceived(Location location) {
        launchViewModel.onLocationUpdate(location);
        locationViewModel.stopLocationUpdates();
    }

    /**
     * The flag is forwarded unchanged, so the launch view model receives both true and false
     * values.
     */
    private void onLocationPermissionDenied(boolean denied) {
        launchViewModel.showLocationError(denied);
    }

    /**
     * Looks up the activity's nav host with id launch_nav_host rather than this fragment's own
     * controller, so that host must exist in the activity layout.
     */
    private void navigateToLaunchDestination() {
        NavDirections direction = LaunchFragmentDirections.toLaunchSignIn();
        Navigation.findNavController(requireActivity(), R.id.launch_nav_host).navigate(direction);
    }

    /**
     * Dereferences the binding and both view models, so it must run after all three are set;
     * onCreateView keeps that order.
     */
    protected void observeViewModels() {
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setViewModel(launchViewModel);
        launchViewModel.getPermissionRequestEvents().observe(getViewLifecycleOwner(), this::onLaunchRequested);
        locationViewModel.getLocationLiveData().observe(getViewLifecycleOwner(), this::onLocationReceived);
        locationViewModel.getLocationSettingsEnabled().observe(getViewLifecycleOwner(), this::onConsentChanged);
        locationViewModel.getLocationPermissionDenied().observe(getViewLifecycleOwner(), this::onLocationPermissionDenied);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Both view models come from the activity's store, so each lambda factory runs only when
        // no instance exists there yet, and other fragments of the activity share the same
        // instances.
        ViewModelProvider.Factory factory = ViewModelFactories.viewModelFactory(() -> new LaunchViewModel(new CityLookupViewModel()));
        launchViewModel = ViewModelProviders.of(requireActivity(), factory).get(LaunchViewModel.class);

        factory = ViewModelFactories.viewModelFactory(this::createLocationViewModelFactory);
        locationViewModel = ViewModelProviders.of(requireActivity(), factory).get(LocationViewModel.class);

        // attachToParent is false because the fragment framework adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_launch, container, false);

        observeViewModels();

        launchViewModel.getRetryEvents().observe(getViewLifecycleOwner(), this::onNavigationRequested);

        return binding.getRoot();
    }


}
