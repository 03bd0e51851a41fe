package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * E-mail support for pay questions.
 */
public class EmailPaySupport extends BaseModel {
    public boolean enabled;
}
