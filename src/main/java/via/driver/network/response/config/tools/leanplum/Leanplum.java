package via.driver.network.response.config.tools.leanplum;

import via.driver.model.BaseModel;

/**
 * Leanplum settings (none read by the app).
 */
public class Leanplum extends BaseModel {
}
