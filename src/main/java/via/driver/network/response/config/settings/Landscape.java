package via.driver.network.response.config.settings;

import via.driver.model.BaseModel;

/**
 * Forces landscape for all devices or for listed device models.
 */
public class Landscape extends BaseModel {
    public boolean force;
    public ForceLandscapeByDeviceModels forceLandscapeByDeviceModels = new ForceLandscapeByDeviceModels();
}
