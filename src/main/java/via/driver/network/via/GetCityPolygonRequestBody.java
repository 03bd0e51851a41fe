package via.driver.network.via;

import via.driver.model.flex.RideSupplier;
import via.driver.network.BaseRequestBodyV1;

/**
 * Asks for the service areas of the driver's city for the given ride suppliers.
 */
public class GetCityPolygonRequestBody extends BaseRequestBodyV1 {
    private RideSupplier[] rideSuppliers;

    public GetCityPolygonRequestBody(RideSupplier... rideSuppliers) {
        super(ExtraReqField.WHO_ASKING);
        this.rideSuppliers = rideSuppliers;
    }
}
