/*
 * Carries a ResolvableApiException so that a subscriber holding an Activity can start its
 * resolution flow.
 */
package via.driver.bus.event.signin;

import com.google.android.gms.common.api.ResolvableApiException;

public class GoogleApiClientEvent {

    private ResolvableApiException client;

    public GoogleApiClientEvent(ResolvableApiException client) {
        this.client = client;
    }

    public ResolvableApiException getClient() {
        return client;
    }
}
