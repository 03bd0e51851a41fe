package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Where a new driver signs up.
 */
public class Signup extends BaseModel {
    public String signupLink = "";
}
