/*
 * Body for end_break with no fields of its own, only the WHO_ASKING and VAN_ID extra fields.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Ends the driver's break.
 */
public class EndBreakRequestBody extends BaseRequestBodyV1 {
    public EndBreakRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID);
    }
}
