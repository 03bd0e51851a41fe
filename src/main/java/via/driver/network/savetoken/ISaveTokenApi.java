/*
 * Callback form of the token save call; success yields a String body.
 */
package via.driver.network.savetoken;

import via.driver.network.ViaCallback;

/**
 * Callback form of SaveTokenApi.
 */
public interface ISaveTokenApi {

    void saveTokenRequest(SaveTokenRequestBody saveTokenRequestBody, ViaCallback<String> callback);
}
