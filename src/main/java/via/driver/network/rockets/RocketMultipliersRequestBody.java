/*
 * Request body carrying the driver id, parsed from app settings to a long when built.
 */
package via.driver.network.rockets;

import via.driver.general.ViaAppContext;
import via.driver.network.BaseRequestBodyV1;

public class RocketMultipliersRequestBody extends BaseRequestBodyV1 {
    private long driverId = Long.parseLong(ViaAppContext.getAppSettings().getDriverId());

}
