package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the rocket (surge) zones.
 */
public class RocketZonesRequestBody extends BaseRequestBodyV1 {
    public RocketZonesRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
