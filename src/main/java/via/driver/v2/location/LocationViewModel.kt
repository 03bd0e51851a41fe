/*
 * Turns device location fixes and permission state into LiveData for the screens that observe this
 * ViewModel. A lazily built location provider reports three kinds of update through one callback:
 * fixes go through recordLocation into the last location and the history list, failures go to the
 * API-exception stream, and availability goes to the settings-enabled stream. Permission checks go
 * through handlePermissionState, which sets flags that the UI observes to decide what to ask the
 * user. A listener on app settings is registered in init and removed in onCleared, so both share
 * the same listener instance.
 */
package via.driver.v2.location

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.location.Location
import android.provider.Settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.common.api.ResolvableApiException

import via.driver.device.PermissionChecker
import via.driver.general.ViaAppContext
import via.driver.location.LocationHistoryBuffer
import via.driver.navigation.RouteUtils
import via.driver.prefs.FeatureConfig
import timber.log.Timber

class LocationViewModel(
    private val context: Context
) : ViewModel() {

    /**
     * The provider is created on first use of getLocationProvider; the callback reads fields
     * declared below, which is fine because callbacks only arrive after construction. It uses
     * setValue, so updates must come in on the main thread. A failure whose exception is not a
     * ResolvableApiException posts null.
     */
    private val locationProviderLazy: Lazy<LocationProviderV2> = lazy {
        LocationProviderFactory.create(
            context,
            object : LocationCallback {
                override fun onLocationResult(locationUpdateData: LocationUpdate) {
                    when (locationUpdateData) {
                        is LocationUpdate.Success -> recordLocation(locationUpdateData.location)
                        is LocationUpdate.Failure ->
                            locationApiException.setValue(locationUpdateData.exception as? ResolvableApiException)
                        is LocationUpdate.Availability ->
                            locationSettingsEnabled.setValue(locationUpdateData.enabled)
                    }
                }
            },
            viewModelScope
        )
    }

    private val lastLocation = MutableLiveData<Location>()
    /**
     * Fixes are added here one by one, and after each add its toList() result is published as
     * locationHistory; the constructor argument is 10.
     */
    private val recentLocations = LocationHistoryBuffer<Location>(10)
    private val locationHistory = MutableLiveData<List<Location>>()
    private val locationPermissionRequired = MutableLiveData<Boolean>()
    private val backgroundPermissionRequired = MutableLiveData<Boolean>()
    private val locationPermissionDenied = MutableLiveData<Boolean>()
    private val locationApiException = MutableLiveData<ResolvableApiException>()
    private val locationSettingsEnabled = MutableLiveData<Boolean>()
    /**
     * Makes the background-permission prompt fire at most once for each ViewModel instance,
     * however often handlePermissionState runs.
     */
    private var backgroundPermissionRequested = false


    /**
     * Only changes to this one settings key matter; any other key is ignored.
     */
    private val preferenceListener = SharedPreferences
        .OnSharedPreferenceChangeListener { _, key ->
            if (key == "via.viavan.driver.prefPREF_SETTINGS_RELEASE_PEDAL") {
                getLocationProvider().release()
            }
        }

    init {
        ViaAppContext.getAppSettings()
            .registerPrefListener(preferenceListener)
    }

    // ----------------------------
    // Core lifecycle
    // ----------------------------

    private fun getLocationProvider(): LocationProviderV2 =
        locationProviderLazy.value

    fun stopLocationUpdates() {
        getLocationProvider().stop()
    }

    /**
     * When auto-refresh is off in FeatureConfig, the provider is released; when it is on, nothing
     * is done here.
     */
    fun startLocationUpdatesIfNeeded() {
        val config = FeatureConfig.getInstance()

        if (!config.isLocationAutoRefreshEnabled) {
            getLocationProvider().release()
        }
    }

    /**
     * The launch screen's button. With location off, the location settings open; otherwise the
     * permission state is handled: without the permission the activity asks for it (request code
     * 100) and a refusal shows the location error; with it, updates start.
     */
    fun requestLocation() {
        // If location services are off, only the system settings screen opens; NEW_TASK is needed
        // because the context may not be an Activity.
        if (!RouteUtils.isLocationServiceEnabled(context)) {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            return
        }
        // Background permission is never requested from this path, because
        // shouldRequestBackgroundLocationPermission is false; a missing fine-location permission
        // still uses the default true, so locationPermissionRequired is set.
        handlePermissionState(
            PermissionChecker.canAccessFineLocation(context),
            hasBackgroundLocationPermission = PermissionChecker.canAccessBackgroundLocation(context),
            shouldRequestBackgroundLocationPermission = false
        )
    }

    // ----------------------------
    // Public API
    // ----------------------------

    suspend fun getLastKnownLocation(): Location? =
        try {
            // Any exception from the provider, not only a security one, is logged and turned into
            // null, so callers must handle a null result.
            getLocationProvider().getLastLocation()
        } catch (e: Exception) {
            Timber.e("Unable to get location")
            null
        }

    fun getLocationLiveData(): LiveData<Location> = lastLocation

    fun getLocationPermissionDenied(): LiveData<Boolean> = locationPermissionDenied

    override fun onCleared() {
        super.onCleared()
        // This goes through the lazy provider, so a provider that was never used is created here
        // only to be stopped.
        getLocationProvider().stop()
        ViaAppContext.getAppSettings()
            .unregisterPrefListener(preferenceListener)
    }

    fun getLocationHistory(): LiveData<List<Location>> = locationHistory

    fun getBackgroundPermissionRequired(): LiveData<Boolean> = backgroundPermissionRequired

    fun getLocationPermissionRequired(): LiveData<Boolean> = locationPermissionRequired

    fun getApiExceptionLiveData(): LiveData<ResolvableApiException> = locationApiException

    fun getLocationSettingsEnabled(): LiveData<Boolean> = locationSettingsEnabled

    fun resetPermissionRequest() {
        locationPermissionRequired.setValue(false)
    }

    // ----------------------------
    // UI callbacks
    // ----------------------------

    fun onResolutionResult(success: Boolean) {
        // The same auto-refresh check runs whether or not the resolution succeeded.
        startLocationUpdatesIfNeeded()
    }

    fun updateLocation(location: Location) {
        recordLocation(location)
    }

    fun handlePermissionState(
        hasLocationPermission: Boolean,
        shouldRequestLocationPermission: Boolean = true,
        hasBackgroundLocationPermission: Boolean,
        shouldRequestBackgroundLocationPermission: Boolean = true
    ) {
        // An unavailable provider ends the call before any permission flag is set.
        if (!getLocationProvider().isAvailable()) {
            getLocationProvider().release()
            return
        }

        // For example, with permission held, background missing, not yet asked and
        // shouldRequestBackground true, the provider is released and backgroundPermissionRequired
        // becomes true once. Without permission, the result is either a request (the default) or
        // denied.
        if (hasLocationPermission) {
            getLocationProvider().release()
            if (!hasBackgroundLocationPermission
                && !backgroundPermissionRequested
                && shouldRequestBackgroundLocationPermission
            ) {
                backgroundPermissionRequired.setValue(true)
                backgroundPermissionRequested = true
            }
        } else if(shouldRequestLocationPermission) {
            locationPermissionRequired.setValue(true)
        } else {
            locationPermissionDenied.setValue(true)
        }
    }

    // ----------------------------
    // Internal logic
    // ----------------------------

    private fun recordLocation(location: Location) {
        // Fixes from a mock provider are dropped before they reach any LiveData.
        if (location.isFromMockProvider) {
            Timber.i("onNewLocationUpdate: using mock location in release!! ignoring...")
            return
        }

        // The timestamp of the fix is replaced with wall-clock time. The same Location object is
        // then shared by lastLocation and the history.
        location.time = System.currentTimeMillis()
        lastLocation.setValue(location)

        recentLocations.add(location)
        locationHistory.setValue(recentLocations.toList())
    }
}
