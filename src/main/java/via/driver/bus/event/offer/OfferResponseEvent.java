package via.driver.bus.event.offer;

import via.driver.network.response.offer.FetchOfferResponse;

/**
 * Event carrying a fetched offer response
 */
public class OfferResponseEvent {

    private FetchOfferResponse response;
    /**
     * Taken at construction, so elapsed time counts from when the event was built.
     */
    private double receivedAtMillis;

    public OfferResponseEvent(FetchOfferResponse response) {
        this.response = response;
        this.receivedAtMillis = System.currentTimeMillis();
    }

    /**
     * Server timestamp of the response plus the seconds elapsed since it was received.
     */
    public double getCurrentTimestamp() {
        // E.g. a server timestamp of 1000 and 2500 ms since construction give 1002.5.
        return response.getCurrentServerTs() + (System.currentTimeMillis()-this.receivedAtMillis)/1000.0;
    }

    /**
     * Get remaining time given the originally received response.
     */
    public double getRemainingTime() {
        // Fixed at receipt; it does not shrink as time passes.
        return response.getExpirationTimestamp()-response.getCurrentServerTs();
    }

    public FetchOfferResponse getResponse() {
        return response;
    }
}
