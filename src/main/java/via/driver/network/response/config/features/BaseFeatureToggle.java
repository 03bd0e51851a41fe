package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * A feature switched on for all drivers or for listed ones; the lists are comma-separated driver ids.
 */
public class BaseFeatureToggle extends BaseModel {
    public boolean enabled;
    public String enabledDrivers = "";
    public String disabledDrivers = "";
}
