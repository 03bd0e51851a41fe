package via.driver.v2.location;

import android.location.Location;

/**
 * Interface for location providers that deliver location updates via {@link LocationCallback}.
 */
public interface LocationProviderV2 {

    /**
     * Start the provider in real-location mode.
     */
    void startReal();

    /**
     * Start the provider in fallback mode, used when the resolved location source is not real.
     */
    void startFallback();

    /**
     * Stop location updates.
     */
    void stop();

    /**
     * Release all resources held by this provider.
     */
    /** Starts the provider again in the mode the location source now resolves to. */
    default void release() {
        Defaults.startProvider(this);
    }

    /**
     * Returns whether this provider is currently available.
     */
    boolean isAvailable();

    /**
     * Retrieve the most recent known location.
     *
     * @param continuation the continuation for the suspend function
     * @return the last known location
     */
    Object getLastLocation(kotlin.coroutines.Continuation<? super Location> continuation);

    /**
     * Static helper so that every provider picks its start mode by the same rule.
     */
    final class Defaults {

        /**
         * Starts the provider in real mode when the resolved source is REAL, in fallback mode otherwise.
         */
        public static void startProvider(LocationProviderV2 provider) {
            // The source is resolved again on every call, so a settings change applies at the next
            // start.
            switch (LocationSourceResolver.resolveSource()) {
                case REAL -> provider.startReal();
                // LOCAL_FAKE_LOCATION and HB_SIMULATION both land here, so only REAL starts real
                // mode.
                default -> provider.startFallback();
            }
        }
    }
}
