package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Admin settings for listed drivers: phone number and plate locking.
 */
public class AdminSettings extends BaseModel {
    public boolean phoneNumberLockingEnabled;
    public boolean licensePlateLockingEnabled;
    public String enabledDrivers = "";

    public boolean isAnySettingAvailable() {
        return phoneNumberLockingEnabled || licensePlateLockingEnabled;
    }
}
