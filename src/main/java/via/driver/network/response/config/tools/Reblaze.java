package via.driver.network.response.config.tools;

import via.driver.model.BaseModel;

/**
 * Reblaze request signing (adds the rbzid header when enabled).
 */
public class Reblaze extends BaseModel {
    public boolean enabled;
}
