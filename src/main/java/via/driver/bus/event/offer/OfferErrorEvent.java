/*
 * Offer event carrying a BaseError, distinguished from OfferFailureEvent only by class.
 */
package via.driver.bus.event.offer;

import via.driver.network.BaseError;

public class OfferErrorEvent extends BaseErrorEvent {
    public OfferErrorEvent(BaseError error) {
        super(error);
    }
}
