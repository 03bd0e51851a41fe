package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the demand (heat map) zones.
 */
public class GetDemandRequestBody extends BaseRequestBodyV1 {
    public GetDemandRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
