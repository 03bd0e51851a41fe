/*
 * Holds the app's location state. It picks a source mode, filters incoming locations and publishes
 * each LocationData to LiveData, to registered LocationStateListeners and to the offline store. In
 * REAL mode it registers itself as the FusedLocationSource callback. In the two simulated modes
 * real updates are stopped, and locations enter through onHbSimulationLocation or onFakeLocation,
 * each ignored unless the mode matches. All paths go through onLocationChanged, which checks
 * permission, drops mock-provider and invalid fixes, fills in bearing in REAL mode and records
 * history. The mode is recomputed on every call from FeatureConfig and SettingsStore.
 */
package via.driver.location;

import android.content.SharedPreferences;
import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.common.api.ResolvableApiException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaAppContext;
import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.device.PermissionChecker;
import via.driver.navigation.RouteUtils;
import via.driver.model.config.CityConfig;
import via.driver.model.location.Locality;
import via.driver.prefs.FeatureConfig;
import via.driver.prefs.SettingsStore;
import via.driver.v2.analytics.LocationKt;
import timber.log.Timber;

public final class LocationTracker implements LocationCallbacks {
    /**
     * Last bearing taken from a fix fast enough to count; slow fixes reuse it. Null until the
     * first such fix.
     */
    private Float lastBearing;
    private final ListenerRegistry<LocationStateListener> listenerDispatcher;
    private final MutableLiveData<LocationData> locationState;
    private final TrackerLocationProvider locationSource;
    /**
     * Receives each location that passes the checks in onLocationChanged, after normalization and
     * bearing handling.
     */
    private final LocationHistoryBuffer<Location> recentLocations;
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public LocationTracker() {
        this.locationState = new MutableLiveData<>();
        this.listenerDispatcher = new ListenerRegistry<>(LocationTracker.class.getSimpleName());
        this.locationSource = new FusedLocationSource();
        this.recentLocations = new LocationHistoryBuffer<>(25);
        // A change to the preference with the key below restarts updates through
        // startLocationUpdates, which re-reads the mode itself.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                if (Intrinsics.areEqual(key, "via.viavan.driver.prefPREF_SETTINGS_RELEASE_PEDAL")) {
                    startLocationUpdates();
                }
            }
        };

        ViaAppContext.getAppSettings().registerPrefListener(preferenceListener);
    }

    /**
     * Tries in order: the location already published in LiveData, then a heartbeat location at the
     * configured city center, then the source's last-known location. Example: with nothing
     * published and no city config, the lookup falls through to FusedLocationSource.getLocation,
     * which may return null.
     */
    private final Location getFallbackLocation() {
        Location location;
        LocationData locationData = getLocationLiveData().getValue();
        if (locationData == null || (location = locationData.getLocation()) == null) {
            CityConfigManager config = ViaDriverApp.getConfigManager();
            CityConfig cityConfig = config.getCityConfig();
            Locality locality = cityConfig != null ? cityConfig.getCityCenter() : null;
            if (locality != null) {
                location = RouteUtils.createHeartbeatLocation(locality, 0.0d);
            } else {
                location = null;
            }
        }
        return location == null ? this.locationSource.getLocation() : location;
    }

    private final void requestCityCenterFallback() {
        // Both outcomes publish through publishCityCenter, which feeds onLocationChanged, so the
        // usual permission and validity checks still apply. If there is no location and no city
        // center, nothing is published.
        requestSingleLocation(new LocationResultListener() {
            @Override
            public void onLocationUnavailable() {
                LocationTracker locationTracker = LocationTracker.this;
                CityConfig cityConfig = ViaDriverApp.getConfigManager().getCityConfig();
                Locality cityCenter = cityConfig != null ? cityConfig.getCityCenter() : null;
                if (cityCenter != null) {
                    locationTracker.publishCityCenter(cityCenter, 0.0d);
                }
            }

            @Override
            public void onLocationAvailable(Location location) {
                LocationTracker.this.publishCityCenter(new Locality(location.getLatitude(), location.getLongitude()), 0.0d);
            }
        });
    }

    private final boolean hasLocationPermission() {
        return PermissionChecker.canAccessFineLocation(ViaAppContext.getApp());
    }

    private final void publishState(LocationData locationData) {
        // Duplicate states are skipped by comparing with the LiveData value using equals.
        // postValue applies later on the main thread, so getValue can still hold the previous
        // state for a moment, and a quick repeat may pass this check.
        if (!Intrinsics.areEqual(locationData, this.locationState.getValue())) {
            this.locationState.postValue(locationData);
            this.listenerDispatcher.notifyListeners(new StateNotifier<>(locationData));
            ViaDriverApp.getOfflineStore().onLocationData(locationData);
        }
    }

    private final void publishCityCenter(Locality locality, double d) {
        onLocationChanged(RouteUtils.createHeartbeatLocation(locality, d));
    }

    private final void applyBearing(Location location) {
        LocationData locationData;
        Location previousLocation;
        Timber.d("onNewRealLocationResult() called with: newLocation = [" + location + ']');
        // Slow fixes return early without changing lastBearing. If no bearing is stored, their own
        // bearing is left as reported.
        if (!RouteUtils.isSpeedAboveSnapThreshold(location)) {
            // Below the speed threshold the reported bearing is unreliable, so keep the last good one.
            Float lastBearing = this.lastBearing;
            if (lastBearing != null) {
                location.setBearing(lastBearing.floatValue());
                return;
            } else {
                Timber.d("Location::Bearing::LowSpeed_LocationBearing = " + location.getBearing());
                return;
            }
        }
        // A fast fix with a bearing is remembered. A fast fix without one gets a bearing computed
        // from the previously published location to this one. If nothing has been published yet,
        // the bearing stays unset.
        if (location.hasBearing()) {
            this.lastBearing = Float.valueOf(location.getBearing());
        } else if (!location.hasBearing() && (locationData = getLocationLiveData().getValue()) != null && (previousLocation = locationData.getLocation()) != null) {
            location.setBearing((float) RouteUtils.greatCircleBearing(previousLocation.getLatitude(), previousLocation.getLongitude(), location.getLatitude(), location.getLongitude()));
        }
    }

    private final void startRealLocationUpdates() {
        if (hasLocationPermission()) {
            // Registers for continuous updates before reading the last-known fix. Without
            // permission nothing is registered, and NO_PERMISSION is published instead.
            this.locationSource.addCallback(this);
            Location location = this.locationSource.getLocation();
            if (location != null) {
                Timber.d("startRealLocationUpdates: firing the first location immediately from last known location");
                // The last-known fix only passes through applyBearing here, which may set
                // lastBearing; this method does not publish it.
                applyBearing(location);
                return;
            }
            return;
        }
        publishState(new LocationData(LocationData.LocationResultState.NO_PERMISSION, null, null));
    }

    private final void stopRealLocationUpdates() {
        this.locationSource.removeCallback(this);
    }

    @Override
    public void onConnectionFailed(ResolvableApiException exception) {
        // FusedLocationSource calls this when the settings check fails with a resolvable cause;
        // the exception is carried in the published LocationData.
        LocationData.LocationResultState locationResultState = LocationData.LocationResultState.SETTINGS_REQUIRED;
        publishState(new LocationData(locationResultState, null, exception));
    }

    @Override
    public void onLocationChanged(Location location) {
        // Permission is checked first, so a lost permission is published even when a location
        // arrives. Mock-provider and invalid fixes are then dropped with no state change, and only
        // after that is the fix normalized.
        if (!hasLocationPermission()) {
            LocationData.LocationResultState locationResultState = LocationData.LocationResultState.NO_PERMISSION;
            publishState(new LocationData(locationResultState, null, null));
        } else if (location != null && location.isFromMockProvider()) {
            Timber.i("onLocationResult: using mock location in release!! ignoring...");
        } else if (location != null) {
            if (!LocationKt.isValid(location)) {
                Timber.e("This location is not valid, because latitude or longitude is non a number, ignoring");
                return;
            }
            LocationKt.normalize(location);
            // In this table the value 1 stands for REAL, so bearing handling runs only for real
            // device fixes.
            if (WhenMappings.$EnumSwitchMapping$0[getLocationMode().ordinal()] == 1) {
                applyBearing(location);
            }
            this.recentLocations.add(location);
            publishState(new LocationData(LocationData.LocationResultState.SUCCESS, location, null));
        } else {
            // A null location publishes NO_LOCATION, with no location in the state.
            publishState(new LocationData(LocationData.LocationResultState.NO_LOCATION, null, null));
        }
    }

    /**
     * Returns null without permission. In REAL mode it prefers the published location over the
     * source's last-known one; both other modes use getFallbackLocation. A mode missing from the
     * table maps to 0 and throws.
     */
    public final Location getCurrentLocation() {
        LocationData locationData;
        if (!hasLocationPermission()) {
            return null;
        }
        int i = WhenMappings.$EnumSwitchMapping$1[getLocationMode().ordinal()];
        if (i == 1) {
            Location location = null;
            LiveData<LocationData> locationLiveData = getLocationLiveData();
            if ((locationData = locationLiveData.getValue()) != null) {
                location = locationData.getLocation();
            }
            return location != null ? location : this.locationSource.getLocation();
        } else if (i == 2 || i == 3) {
            return getFallbackLocation();
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Answers one listener once. In REAL mode the request goes to the source's asynchronous
     * last-location lookup. Both simulated modes answer at once from getFallbackLocation, and
     * without permission the listener is told the location is unavailable.
     */
    public final void requestSingleLocation(final LocationResultListener locationResultListener) {
        if (hasLocationPermission()) {
            int i = WhenMappings.$EnumSwitchMapping$2[getLocationMode().ordinal()];
            if (i == 1) {
                this.locationSource.setResultListener(locationResultListener);
            } else if (i == 2 || i == 3) {
                Location fallbackLocation = getFallbackLocation();
                if (fallbackLocation != null) {
                    locationResultListener.onLocationAvailable(fallbackLocation);
                } else {
                    locationResultListener.onLocationUnavailable();
                }
            }
        } else {
            locationResultListener.onLocationUnavailable();
        }
    }

    public final LiveData<LocationData> getLocationLiveData() {
        return this.locationState;
    }

    /**
     * Special mode or the debug override forces LOCAL_FAKE_LOCATION. Otherwise map rotation
     * selects HB_SIMULATION, and REAL is the default. Example: special mode off, no override and
     * map rotation on gives HB_SIMULATION.
     */
    public final LocationSource getLocationMode() {
        FeatureConfig instance = FeatureConfig.getInstance();
        if (!instance.isSpecialModeEnabled()) {
            if (!SettingsStore.getInstance().isDebugOverride()) {
                return FeatureConfig.getInstance().isMapRotationEnabled() ? LocationSource.HB_SIMULATION : LocationSource.REAL;
            }
        }
        return LocationSource.LOCAL_FAKE_LOCATION;
    }

    public final boolean isMockedLocation() {
        return getLocationMode() != LocationSource.REAL;
    }

    public final boolean hasLowGpsAccuracy() {
        return isLowGpsAccuracy(null);
    }

    /**
     * Returns true only when the city config enables low GPS mode and the accuracy is above its
     * threshold. A null argument uses the current location's accuracy, and 0 when there is no
     * location. Example: with the mode on and a threshold of 25, an accuracy of 40 gives true and
     * 20 gives false.
     */
    public final boolean isLowGpsAccuracy(Float accuracy) {
        Float effectiveAccuracy;
        if (accuracy == null) {
            Location currentLocation = getCurrentLocation();
            if (currentLocation != null) {
                effectiveAccuracy = Float.valueOf(currentLocation.getAccuracy());
            } else {
                effectiveAccuracy = null;
            }
        } else {
            effectiveAccuracy = accuracy;
        }
        float floatValue = effectiveAccuracy != null ? effectiveAccuracy.floatValue() : 0.0f;
        CityConfigManager config = ViaDriverApp.getConfigManager();
        if (config.getCityConfig().features.map.gpsSettings.hasLowGpsMode) {
            if (floatValue > ViaDriverApp.getConfigManager().getCityConfig().features.map.gpsSettings.lowGpsAccuracyThreshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * Simulation fixes are ignored unless the mode is HB_SIMULATION, so they do not mix with fixes
     * from another mode.
     */
    public final void onHbSimulationLocation(Location location) {
        if (getLocationMode() == LocationSource.HB_SIMULATION) {
            onLocationChanged(location);
        }
    }

    public final void onFakeLocation(Location location) {
        if (getLocationMode() == LocationSource.LOCAL_FAKE_LOCATION) {
            onLocationChanged(location);
        }
    }

    /**
     * REAL starts the fused source. HB_SIMULATION stops it and, if nothing has been published yet,
     * seeds the state through requestCityCenterFallback. LOCAL_FAKE_LOCATION publishes the
     * fallback first and then stops real updates.
     */
    public final void startLocationUpdates() {
        Timber.d("startLocationUpdates() called " + getLocationMode());
        int i = WhenMappings.$EnumSwitchMapping$3[getLocationMode().ordinal()];
        if (i == 1) {
            startRealLocationUpdates();
        } else if (i == 2) {
            stopRealLocationUpdates();
            if (getLocationLiveData().getValue() == null) {
                requestCityCenterFallback();
            }
        } else if (i == 3) {
            // onFakeLocation checks the mode again, which still matches here, so the fallback
            // reaches onLocationChanged. A null fallback publishes NO_LOCATION.
            onFakeLocation(getFallbackLocation());
            stopRealLocationUpdates();
        }
    }

    public final void stopLocationUpdates() {
        Timber.d("stopLocationUpdates() called");
        stopRealLocationUpdates();
    }

    public interface LocationStateListener {
        void onStateChanged(LocationData locationData);
    }

    /**
     * For each request, the caller receives exactly one of these two calls.
     */
    public interface LocationResultListener {
        void onLocationAvailable(Location location);

        void onLocationUnavailable();
    }
}
