/*
 * Two language flags, both false when no value is set.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class ApplicationLanguage extends BaseModel {
    public boolean enabled;
    public boolean enabledFromLogin;
}
