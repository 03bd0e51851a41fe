/*
 * Body for driver/v1/offer/reject with the offer id; the backend answers with a BaseOfferResponse.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Rejects the offer with this id.
 */
public class RejectOfferRequestBody extends BaseRequestBodyV1 {
    private Long offerId;

    public RejectOfferRequestBody(Long offerId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.offerId = offerId;
    }
}
