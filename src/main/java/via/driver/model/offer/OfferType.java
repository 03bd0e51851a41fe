package via.driver.model.offer;

/**
 * The kind of an offer; NONE offers show no interstitial.
 */
public enum OfferType {
    FLEX, NONE
}
