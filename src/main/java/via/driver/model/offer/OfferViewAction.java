package via.driver.model.offer;

/**
 * Tells the offer views to load or close an offer in one display mode.
 */
public class OfferViewAction {
    public enum Type {
        LOAD, CLOSE
    }

    private final Offer offer;
    private final Type type;
    private final OfferDisplayMode displayMode;

    public OfferViewAction(Offer offer, Type type, OfferDisplayMode displayMode) {
        this.offer = offer;
        this.type = type;
        this.displayMode = displayMode;
    }

    public Offer getOffer() {
        return offer;
    }

    public Type getType() {
        return type;
    }

    public OfferDisplayMode getDisplayMode() {
        return displayMode;
    }
}
