package via.driver.network.response.config.tools.remotelogs;

import via.driver.model.BaseModel;

public class PushNotification extends BaseModel {

    /**
     * Default server to send token
     */
    public static final String DEFAULT_SEND_TOKEN_URL = "https://token-service.example/dev/save_token";

    /**
     * Url of the service that will be called to set token
     */
    public String sendTokenUrl = DEFAULT_SEND_TOKEN_URL;

    /**
     * sendTokenUrl falls back to the default constant unless config replaces it. These Google
     * Services values have no default and stay null when absent.
     */
    public String leanplumGoogleServicesApiKey;
    public String leanplumGoogleServicesProjectId;
    public String leanplumGoogleServicesApplicationIdDebug;
    public String leanplumGoogleServicesApplicationIdViavan;
    public String leanplumGoogleServicesApplicationIdRelease;

}
