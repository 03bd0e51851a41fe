package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Cancels the offered ride with this id.
 */
public class CancelOfferRequestBody extends BaseRequestBodyV1 {
    private Long rideId;

    public CancelOfferRequestBody(Long rideId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.rideId = rideId;
    }
}
