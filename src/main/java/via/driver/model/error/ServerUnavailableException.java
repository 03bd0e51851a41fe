package via.driver.model.error;

import java.io.IOException;

/**
 * The backend answered that it is unavailable; treated like no connection.
 */
public class ServerUnavailableException extends IOException {
    public ServerUnavailableException(String message) {
        super(message);
    }
}
