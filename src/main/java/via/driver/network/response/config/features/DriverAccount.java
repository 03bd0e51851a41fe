/*
 * City-config toggle and URL; it is a separate class from the model DriverAccount that holds
 * driver info.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class DriverAccount extends BaseModel {
    public boolean enabled;
    public String driverAccountUrl = "";
}
