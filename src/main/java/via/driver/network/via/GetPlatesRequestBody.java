package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the plates the driver may choose.
 */
public class GetPlatesRequestBody extends BaseRequestBodyV1 {
    public GetPlatesRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
