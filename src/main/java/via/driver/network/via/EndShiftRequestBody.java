/*
 * Body for end_shift with no fields of its own; unlike EndBreakRequestBody it also asks for
 * CLIENT_STATE.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Ends the driver's shift.
 */
public class EndShiftRequestBody extends BaseRequestBodyV1 {
    public EndShiftRequestBody() {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID, ExtraReqField.CLIENT_STATE);
    }
}
