/*
 * Sends the generate-channel request. getService() supplies the PusherApi call for the body, and
 * the call is wrapped in a request that maps any Throwable to a ViaError. sendRequest then
 * dispatches it with the caller's callback.
 */
package via.driver.network.pusher;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;
import via.driver.network.response.GenerateChannelResponse;

/**
 * Client of the channel service: generates the driver's Pusher channel.
 */
public class PusherService extends BaseNetworkClient<PusherApi> implements IPusherApi {

    public PusherService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void generateChannelRequest(GenerateChannelRequestBody body, ViaCallback<GenerateChannelResponse> callback) {
        sendRequest(new ViaBaseRequest<GenerateChannelResponse, ViaError>(getService().generateChannel(body), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }
}
