package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * E-mail support for other issues.
 */
public class EmailOtherIssuesSupport extends BaseModel {
    public boolean enabled;
}
