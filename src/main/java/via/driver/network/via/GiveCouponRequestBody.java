/*
 * Request body for giving a coupon to a lead's phone number, with the driver id parsed to a long
 * from app settings.
 */
package via.driver.network.via;

import via.driver.general.ViaAppContext;
import via.driver.network.BaseRequestBodyV1;

public class GiveCouponRequestBody extends BaseRequestBodyV1 {

    private long driverId;
    private String leadPhone;


    public GiveCouponRequestBody(String leadPhone) {
        super();
        this.leadPhone = leadPhone;
        driverId = Long.parseLong(ViaAppContext.getAppSettings().getDriverId());

    }
}
