package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks the backend to connect the driver to a rider by phone.
 */
public class CallRiderRequestBody extends BaseRequestBodyV1 {
    private Long rideId;

    public CallRiderRequestBody(Long rideId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
        this.rideId = rideId;
    }
}
