package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the driver's ride history.
 */
public class GetRideHistoryRequestBody extends BaseRequestBodyV1 {
    public GetRideHistoryRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
