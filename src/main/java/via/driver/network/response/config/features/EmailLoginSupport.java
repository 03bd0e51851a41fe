/*
 * Email login support settings; the flag is off and all text fields are empty until set.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class EmailLoginSupport extends BaseModel {
    public boolean enabled = false;
    public String emailLoginSupportAddress = "";
    public String emailLoginSupportSubject = "";
    public String emailLoginSupportMessageHeader = "";
}
