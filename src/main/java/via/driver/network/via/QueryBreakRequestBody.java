package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks whether the driver may take a break now.
 */
public class QueryBreakRequestBody extends BaseRequestBodyV1 {
    public QueryBreakRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
