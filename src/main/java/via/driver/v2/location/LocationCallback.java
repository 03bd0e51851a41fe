package via.driver.v2.location;

/**
 * Callback interface for location updates.
 * All location provider implementations deliver their results through this callback.
 */
public interface LocationCallback {
    /**
     * Called when a location result is available.
     *
     * @param result the location result (success, failure, or availability change)
     */
    void onLocationResult(LocationUpdate result);
}
