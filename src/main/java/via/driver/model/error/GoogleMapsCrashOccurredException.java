package via.driver.model.error;

/**
 * A crash inside the Google Maps SDK that the app caught and reports instead of crashing.
 */
public class GoogleMapsCrashOccurredException extends RuntimeException {
    public GoogleMapsCrashOccurredException(String message, Throwable cause) {
        super(message, cause);
    }
}
