/*
 * Network client bound to a base URL that saves a push token: the Retrofit call from SaveTokenApi
 * is wrapped with the callback in a SaveTokenRequest and handed to sendRequest.
 */
package via.driver.network.savetoken;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;

public class SaveTokenService extends BaseNetworkClient<SaveTokenApi> implements ISaveTokenApi {
    public SaveTokenService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void saveTokenRequest(SaveTokenRequestBody saveTokenRequestBody, ViaCallback<String> callback) {
        sendRequest(new SaveTokenRequest(getService().saveToken(saveTokenRequestBody), callback));
    }
}
