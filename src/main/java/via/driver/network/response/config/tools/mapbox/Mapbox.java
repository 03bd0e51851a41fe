package via.driver.network.response.config.tools.mapbox;

import via.driver.model.BaseModel;

/**
 * Mapbox day and night style URLs.
 */
public class Mapbox extends BaseModel {
    public String dayStyleUrl = "";
    public String nightStyleUrl = "";
}
