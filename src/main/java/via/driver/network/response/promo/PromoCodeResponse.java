/*
 * Response body carrying the promo code text, returned as received through one getter.
 */
package via.driver.network.response.promo;

import via.driver.network.ViaBaseResponse;

/**
 * The driver's promo code text.
 */
public class PromoCodeResponse extends ViaBaseResponse {

    private String responseText;

    public String getResponseText() {
        return responseText;
    }
}
