/*
 * Request body for driver/v1/offer/accept, carrying the offer id plus the WHO_ASKING and VAN_ID
 * extra fields.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Accepts the offer with this id.
 */
public class AcceptOfferRequestBody extends BaseRequestBodyV1 {
    private Long offerId;

    public AcceptOfferRequestBody(Long offerId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.offerId = offerId;
    }
}
