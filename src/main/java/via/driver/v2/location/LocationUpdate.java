package via.driver.v2.location;

import android.location.Location;

/**
 * Sealed hierarchy representing location results.
 * Use instanceof to inspect instances.
 * Callers should handle each case (or add else to handle otherwise).
 */
public abstract class LocationUpdate {
    /**
     * The private constructor means only the nested classes can extend this, which keeps the three
     * cases closed for instanceof checks.
     */
    private LocationUpdate() {}

    /**
     * Successful location update.
     *
     * @param location the new location
     */
    public static final class Success extends LocationUpdate {
        private final Location location;
        public Success(Location location) {
            // There is no null check, so receivers get whatever location was passed.
            this.location = location;
        }
        public Location getLocation() {
            return location;
        }
    }

    /**
     * Failure while retrieving location updates.
     *
     * @param exception the exception causing the failure (may be null)
     */
    public static final class Failure extends LocationUpdate {
        private final Exception exception;
        public Failure(Exception exception) {
            this.exception = exception;
        }
        public Exception getException() {
            return exception;
        }
    }

    /**
     * Availability change result - indicates whether the provider/source is currently available.
     *
     * @param enabled true if available/enabled
     */
    public static final class Availability extends LocationUpdate {
        private final boolean enabled;
        public Availability(boolean enabled) {
            // A false value reports the source as off, and no location comes with it.
            this.enabled = enabled;
        }
        public boolean getEnabled() {
            return enabled;
        }
    }
}
