package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Ride offers shown in a web view, and the offers service.
 */
public class WebOffers extends BaseModel {
    public String webviewUrl = "";
    public String offerServiceBaseUrl = "";
    public boolean showWebOfferPushNotification;
}
