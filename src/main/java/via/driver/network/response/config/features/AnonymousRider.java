package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Adding an anonymous rider through a web page.
 */
public class AnonymousRider extends BaseModel {
    public boolean enabled;
    public String anonymousRiderUrl = "";
}
