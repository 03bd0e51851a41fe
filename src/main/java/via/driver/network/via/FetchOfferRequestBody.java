package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the details of the offer with this id.
 */
public class FetchOfferRequestBody extends BaseRequestBodyV1 {
    private Long offerId;

    public FetchOfferRequestBody(Long offerId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.offerId = offerId;
    }
}
