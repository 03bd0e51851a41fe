package via.driver.network.response.config.tools.mparticle;

import via.driver.model.BaseModel;

/**
 * mParticle analytics settings (none read by the app).
 */
public class Mparticle extends BaseModel {
}
