/*
 * Supplies device locations from the Play Services fused provider to a single LocationCallbacks
 * listener. addCallback stores the listener and starts a location settings check. Updates start
 * only when that check succeeds, through onLocationSettingsSuccess, and LocationResultCallback
 * forwards each result to the stored listener. If the check fails with a resolvable cause, the
 * failure is posted as a GoogleApiClientEvent and reported through onConnectionFailed. One-shot
 * reads (getLocation, setResultListener) use the fused last location and fall back to
 * findLastKnownLocation from TrackerLocationProvider.
 */
package via.driver.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.Objects;

import via.driver.bus.event.signin.GoogleApiClientEvent;
import via.driver.general.ViaAppContext;
import via.driver.prefs.FeatureConfig;
import timber.log.Timber;

public final class FusedLocationSource extends TrackerLocationProvider {
    /**
     * The one current consumer, or null when no updates are wanted; callbacks read it through
     * access$getListener$p.
     */
    private LocationCallbacks listener;
    private final FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient(ViaAppContext.getApp());
    /**
     * A single shared instance, so removeCallback can unregister exactly the object that was
     * passed to requestLocationUpdates.
     */
    private final LocationResultCallback locationCallback = new LocationResultCallback();

    public final class LocationResultCallback extends LocationCallback {
        public LocationResultCallback() {
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            // The listener is read when the result arrives, so results that come after
            // removeCallback cleared it are dropped. Only the last location of a batch is
            // forwarded.
            if (locationResult != null) {
                LocationCallbacks listener = access$getListener$p(FusedLocationSource.this);
                if (listener != null) {
                    listener.onLocationChanged(locationResult.getLastLocation());
                }
            }
        }
    }

    private final void requestLocationSettings() {
        LocationRequest request = LocationRequest.create();
        // Same priority as the request built in onLocationSettingsSuccess, so the settings check
        // covers the updates that follow it.
        request.setPriority(100);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(request);
        builder.setAlwaysShow(true);
        LocationSettingsRequest settingsRequest = builder.build();
        SettingsClient client = LocationServices.getSettingsClient(ViaAppContext.getApp());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(settingsRequest);
        task.addOnSuccessListener(new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public final void onSuccess(LocationSettingsResponse response) {
                Timber.d("Location settings SUCCESS");
                FusedLocationSource.this.onLocationSettingsSuccess();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                // Only resolvable failures are handled: the exception is posted on the app bus as
                // a GoogleApiClientEvent and the listener is told that settings are needed. Any
                // other failure is dropped without a call to the listener, and no updates start.
                ResolvableApiException resolvableException = (ResolvableApiException) (!(exception instanceof ResolvableApiException) ? null : exception);
                if (resolvableException != null) {
                    Timber.d("Location settings: settings required");
                    ViaAppContext.getAppAdapter().post(new GoogleApiClientEvent(resolvableException));
                    LocationCallbacks listener = access$getListener$p(FusedLocationSource.this);
                    if (listener != null) {
                        listener.onConnectionFailed((ResolvableApiException) exception);
                    }
                }
            }
        });
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public Location getLocation() {
        Location findLastKnownLocation;
        try {
            // getLastLocation returns a Task that may not have finished yet. Its result is used
            // only if the Task is already complete and successful, and that result can itself be
            // null. Otherwise, or on any exception, the inherited findLastKnownLocation lookup
            // answers instead.
            Task<Location> lastLocation = this.fusedClient.getLastLocation();
            if (lastLocation.isComplete()) {
                if (lastLocation.isSuccessful()) {
                    Timber.d("lastKnownLocation: returning mFusedLocationClient.lastLocation.result");
                    return lastLocation.getResult();
                }
            }
            Timber.d("lastKnownLocation: can't get last fused location returning legacy");
            findLastKnownLocation = findLastKnownLocation();
        } catch (Exception e) {
            Timber.w(e, "lastKnownLocation: can't get last fused location (exception) returning legacy");
            findLastKnownLocation = findLastKnownLocation();
        }
        return findLastKnownLocation;
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public void setResultListener(final LocationTracker.LocationResultListener locationResultListener) {
        // On success, LastLocationSuccessListener validates and normalizes the location. On
        // failure, findLastKnownLocation is tried, and the listener gets onLocationUnavailable if
        // that also returns null.
        this.fusedClient.getLastLocation().addOnSuccessListener(new LastLocationSuccessListener<>(locationResultListener)).addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                Location findLastKnownLocation = FusedLocationSource.this.findLastKnownLocation();
                if (findLastKnownLocation != null) {
                    locationResultListener.onLocationAvailable(findLastKnownLocation);
                } else {
                    locationResultListener.onLocationUnavailable();
                }
            }
        });
    }

    @Override
    public void addCallback(LocationCallbacks locationCallbacks) {
        Timber.d("startLocationUpdates: ");
        // Replaces any earlier listener. Updates begin asynchronously, only after the settings
        // check succeeds.
        this.listener = locationCallbacks;
        requestLocationSettings();
    }

    @Override
    public void removeCallback(LocationCallbacks locationCallbacks) {
        // Only the registered listener can stop updates; a call with any other object does
        // nothing.
        if (Objects.equals(locationCallbacks, this.listener)) {
            Timber.d("stopLocationUpdates: ");
            this.fusedClient.removeLocationUpdates(this.locationCallback);
            this.listener = null;
        }
    }

    public static final LocationCallbacks access$getListener$p(FusedLocationSource fusedLocationSource) {
        // Lets the anonymous and inner callback classes read the current listener field.
        return fusedLocationSource.listener;
    }

    @SuppressLint({"MissingPermission"})
    public void onLocationSettingsSuccess() {
        Timber.d("onLocationSettingsSuccess: ");
        FusedLocationProviderClient client = this.fusedClient;
        LocationRequest request = LocationRequest.create();
        request.setPriority(100);
        FeatureConfig featureConfig = FeatureConfig.getInstance();
        // The interval is read from FeatureConfig at the moment the settings check succeeds.
        request.setInterval(featureConfig.getPollingIntervalMillis());
        // Updates arrive on the looper of the calling thread. When this is reached from the
        // settings Task's success listener, that is the main thread, where Play Services runs such
        // listeners.
        client.requestLocationUpdates(request, this.locationCallback, Looper.myLooper());
    }
}
