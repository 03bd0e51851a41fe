package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the signed-in driver's details.
 */
public class GetDriverInfoRequestBody extends BaseRequestBodyV1 {
    public GetDriverInfoRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
