/*
 * Adapts a one-shot last-location Task result to a LocationResultListener. A location that
 * LocationKt.isValid rejects is reported as unavailable; any other location is normalized and
 * delivered.
 */
package via.driver.location;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import timber.log.Timber;

import via.driver.v2.analytics.LocationKt;

final class LastLocationSuccessListener<TResult> implements OnSuccessListener<Location> {
    final LocationTracker.LocationResultListener locationListener;

    LastLocationSuccessListener(LocationTracker.LocationResultListener locationResultListener) {
        this.locationListener = locationResultListener;
    }

    @Override
    public final void onSuccess(Location location) {
        if (!LocationKt.isValid(location)) {
            Timber.e("Last known location is not valid, because latitude or longitude is non a number, ignoring");
            this.locationListener.onLocationUnavailable();
            return;
        }
        // The location is normalized in place before delivery, so the listener receives the
        // adjusted object itself.
        LocationKt.normalize(location);
        this.locationListener.onLocationAvailable(location);
    }
}
