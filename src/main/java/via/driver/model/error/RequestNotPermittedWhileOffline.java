package via.driver.model.error;

/**
 * A request that is not sent while the app is offline.
 */
public class RequestNotPermittedWhileOffline extends Exception {
    public RequestNotPermittedWhileOffline() {
        super("Request not permitted while offline");
    }
}
