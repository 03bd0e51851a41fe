package via.driver.network.response.config.base;

import via.driver.model.BaseModel;

/**
 * The city centre the map opens on.
 */
public class CityCenter extends BaseModel {
    public double lat;
    public double lng;
}
