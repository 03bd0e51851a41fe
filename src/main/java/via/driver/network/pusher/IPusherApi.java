/*
 * Asks for a channel to be generated, and the response with its channel id comes back through the
 * callback.
 */
package via.driver.network.pusher;

import via.driver.network.ViaCallback;
import via.driver.network.response.GenerateChannelResponse;

/**
 * Callback form of PusherApi.
 */
public interface IPusherApi {

    void generateChannelRequest(GenerateChannelRequestBody body, ViaCallback<GenerateChannelResponse> callback);
}
