/*
 * Builds the offers request body, setting driverId by parsing the driver id string from the app
 * settings; a non-numeric id throws NumberFormatException.
 */
package via.driver.network.offers;

import via.driver.general.ViaAppContext;
import via.driver.network.BaseRequestBodyV1;

public class GetOffersRequestBody extends BaseRequestBodyV1 {

    private long driverId;


    public GetOffersRequestBody() {
        super(ExtraReqField.VAN_ID);
        driverId = Long.parseLong(ViaAppContext.getAppSettings().getDriverId());
    }

}
