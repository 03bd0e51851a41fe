package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/** Containing the flag to enable the button and the link for instant payment */
public class QuickPay extends BaseModel {
    public boolean enabled;
    /**
     * The link starts empty and the button starts disabled.
     */
    public String quickPayLink = "";
}
