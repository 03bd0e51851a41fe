package via.driver.network.response.config.features;

/**
 * Ride offers shown in a web view, and the offers service.
 */
public class WebOffers extends BaseFeatureToggle {
    public String webviewUrl = "";
    public String offerServiceBaseUrl = "";
    public boolean showWebOfferPushNotification;
    public long pollingFrequencyInShift = 30;
    public long pollingFrequencyPreShift = 30;
}
