package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Phone number entry: the country code offered first.
 */
public class PhoneNumbers extends BaseModel {
    public String defaultPhoneCode = "";
}
