package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the driver configuration.
 */
public class ViaConfigRequestBody extends BaseRequestBodyV1 {
    public ViaConfigRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
