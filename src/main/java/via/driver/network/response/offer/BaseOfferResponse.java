/*
 * Base response of the accept and reject offer calls; AcceptOfferResponse extends it without
 * adding fields.
 */
package via.driver.network.response.offer;

import via.driver.network.ViaBaseResponse;

/**
 * Whether the offer was taken.
 */
public class BaseOfferResponse extends ViaBaseResponse {

    private boolean accepted;

    public boolean getAccepted() {
        return accepted;
    }
}
