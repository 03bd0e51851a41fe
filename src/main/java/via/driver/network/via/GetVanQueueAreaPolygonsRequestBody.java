package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the van queue areas.
 */
public class GetVanQueueAreaPolygonsRequestBody extends BaseRequestBodyV1 {
    public GetVanQueueAreaPolygonsRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
