/*
 * Checks and repairs Android Location fixes. One helper rejects a fix whose latitude or longitude
 * is NaN, and the other replaces a NaN bearing, accuracy, altitude or speed with zero.
 */
package via.driver.v2.analytics;

import android.location.Location;
import timber.log.Timber;

public final class LocationKt {

    public static final boolean isValid(Location isValid) {
        return (Double.isNaN(isValid.getLatitude()) || Double.isNaN(isValid.getLongitude())) ? false : true;
    }

    /**
     * Changes the given object in place and returns that same object, so the caller's own
     * reference sees the fixes. Each replacement is logged at debug level.
     */
    public static final Location normalize(Location normalize) {
        if (Float.isNaN(normalize.getBearing())) {
            normalize.setBearing(0.0f);
            Timber.d("Bearing is NaN, replacing with 0.0");
        }
        if (Float.isNaN(normalize.getAccuracy())) {
            normalize.setAccuracy(0.0f);
            Timber.d("Accuracy is NaN, replacing with 0.0");
        }
        if (Double.isNaN(normalize.getAltitude())) {
            normalize.setAltitude(0.0d);
            Timber.d("Altitude is NaN, replacing with 0.0");
        }
        if (Float.isNaN(normalize.getSpeed())) {
            normalize.setSpeed(0.0f);
            Timber.d("Speed is NaN, replacing with 0.0");
        }
        return normalize;
    }
}
