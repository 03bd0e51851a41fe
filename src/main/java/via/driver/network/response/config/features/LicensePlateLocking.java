package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Locks the driver to a plate; a constant plate is chosen without asking.
 */
public class LicensePlateLocking extends BaseModel {
    public boolean enabled;
    public String constantPlateLocking = "";
}
