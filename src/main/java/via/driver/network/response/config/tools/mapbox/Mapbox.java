package via.driver.network.response.config.tools.mapbox;

import via.driver.model.BaseModel;

/**
 * Mapbox day and night style URLs; unset (null), the map loads the bundled day and night styles.
 */
public class Mapbox extends BaseModel {
    public String dayStyleUrl;
    public String nightStyleUrl;
}
