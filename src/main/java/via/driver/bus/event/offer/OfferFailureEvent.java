/*
 * Offer event carrying a BaseError, distinguished from OfferErrorEvent only by class.
 */
package via.driver.bus.event.offer;

import via.driver.network.BaseError;

public class OfferFailureEvent extends BaseErrorEvent {
    public OfferFailureEvent(BaseError error) {
        super(error);
    }
}
