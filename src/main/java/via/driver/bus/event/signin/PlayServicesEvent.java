package via.driver.bus.event.signin;

import com.google.android.gms.common.ConnectionResult;

/**
 * Posted when the connection to Google Play services failed, with the failed result.
 */
public class PlayServicesEvent {

    private final ConnectionResult connectionResult;

    public PlayServicesEvent(ConnectionResult connectionResult) {
        this.connectionResult = connectionResult;
    }

    public ConnectionResult getConnectionResult() {
        return connectionResult;
    }
}
