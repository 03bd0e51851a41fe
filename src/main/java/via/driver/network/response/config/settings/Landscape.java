package via.driver.network.response.config.settings;

import via.driver.network.response.config.features.BaseFeatureToggle;

/**
 * Forces landscape for all devices or for listed device models.
 */
public class Landscape extends BaseFeatureToggle {
    public boolean force;
    public ForceLandscapeByDeviceModels forceLandscapeByDeviceModels = new ForceLandscapeByDeviceModels();
}
