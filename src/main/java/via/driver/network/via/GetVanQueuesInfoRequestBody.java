package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the driver's place in the van queues.
 */
public class GetVanQueuesInfoRequestBody extends BaseRequestBodyV1 {
    public GetVanQueuesInfoRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
