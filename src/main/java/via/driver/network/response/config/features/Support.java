package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Support options: e-mail support at login and the in-ride support menu.
 */
public class Support extends BaseModel {
    public EmailLoginSupport emailLoginSupport = new EmailLoginSupport();
    public InRideSupport inRideSupport = new InRideSupport();
}
