package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the driver's promo code.
 */
public class PromoCodeRequestBody extends BaseRequestBodyV1 {
    public PromoCodeRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
