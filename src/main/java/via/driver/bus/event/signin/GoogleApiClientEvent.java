package via.driver.bus.event.signin;

import com.google.android.gms.common.api.j_2;

public class GoogleApiClientEvent {

    private j_2 client;

    /**
     * Keeps the given client reference; getClient returns that same reference.
     */
    public GoogleApiClientEvent(j_2 client) {
        this.client = client;
    }

    public j_2 getClient() {
        return client;
    }
}
