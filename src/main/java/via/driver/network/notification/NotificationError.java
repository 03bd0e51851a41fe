package via.driver.network.notification;

import via.driver.network.via.ViaError;

/**
 * Error of the notification service, built from the failure cause.
 */
public class NotificationError extends ViaError {

    public NotificationError(Throwable throwable) {
        super(throwable);
    }
}
