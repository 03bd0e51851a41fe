/*
 * Body for logout carrying only the WHO_ASKING extra field, with no van id.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Signs the driver out.
 */
public class LogoutRequestBody extends BaseRequestBodyV1 {
    public LogoutRequestBody() {
        super(ExtraReqField.WHO_ASKING);
    }
}
