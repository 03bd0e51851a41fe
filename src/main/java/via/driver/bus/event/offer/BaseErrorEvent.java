/*
 * Base class for offer events that carry a single BaseError from the network layer.
 */
package via.driver.bus.event.offer;

import via.driver.network.BaseError;

public class BaseErrorEvent {
    private BaseError error;

    public BaseErrorEvent(BaseError error) {
        this.error = error;
    }

    public BaseError getError() {
        return error;
    }
}
