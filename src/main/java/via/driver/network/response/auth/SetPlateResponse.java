package via.driver.network.response.auth;

import via.driver.model.van.VanInfo;
import via.driver.network.ViaBaseResponse;

/**
 * The van of the plate the driver chose.
 */
public class SetPlateResponse extends ViaBaseResponse {

    private VanInfo vanInfo;

    public VanInfo getVanInfo() {
        return vanInfo;
    }
}
