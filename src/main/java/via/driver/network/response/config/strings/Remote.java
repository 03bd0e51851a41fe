package via.driver.network.response.config.strings;

import via.driver.model.BaseModel;

/**
 * Remote (Lokalise) translations: project and token.
 */
public class Remote extends BaseModel {
    public boolean enabled;
    public String projectId = "";
    public String token = "";
}
