package via.driver.model.offer;

import java.util.List;

/**
 * The current offers (UPDATE), or why there are none (ERROR, STOP).
 */
public class OffersEvent {
    private final OffersEventType offersEventType;
    private final List<Offer> offers;

    public OffersEvent(OffersEventType offersEventType, List<Offer> offers) {
        this.offersEventType = offersEventType;
        this.offers = offers;
    }

    public OffersEventType getOffersEventType() {
        return offersEventType;
    }

    public List<Offer> getOffers() {
        return offers;
    }
}
