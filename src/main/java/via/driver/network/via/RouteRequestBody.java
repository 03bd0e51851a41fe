package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the van's current route.
 */
public class RouteRequestBody extends BaseRequestBodyV1 {
    public RouteRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID, ExtraReqField.CLIENT_STATE);
    }
}
