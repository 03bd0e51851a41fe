package via.driver.model.offer;

/**
 * The kind of an offer, most important first; NONE offers show no interstitial.
 */
public enum OfferType {
    FLEX, BLUE, TIMED_BLUE, NONE;

    public boolean isMoreOrSameImportant(OfferType other) {
        return other == null || ordinal() <= other.ordinal();
    }
}
