package via.driver.ui.activity.map;

/**
 * The v1 map screen's session state: whether a ride offer is on the screen, so a repeated offer
 * event does not show it twice (MapActivityEventSubscriber) until the offer screen closes.
 */
class DriverSession {

    private boolean offerDisplayed;

    boolean isOfferDisplayed() {
        return offerDisplayed;
    }

    void setOfferDisplayed(boolean offerDisplayed) {
        this.offerDisplayed = offerDisplayed;
    }
}
