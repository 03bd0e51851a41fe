/*
 * Sends the offers request through the shared network client. getService() supplies the OffersApi
 * call for the body, and that call is wrapped in a request whose getError turns any Throwable into
 * a ViaError. sendRequest then dispatches it with the caller's callback.
 */
package via.driver.network.offers;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;
import via.driver.network.response.offer.GetOffersResponse;

/**
 * Client of the offers service: the ride offers open for the driver.
 */
public class OffersService extends BaseNetworkClient<OffersApi> implements IOffersApi {

    public OffersService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void getOffersRequest(GetOffersRequestBody body, ViaCallback<GetOffersResponse> callback) {
        sendRequest(new ViaBaseRequest<GetOffersResponse, ViaError>(getService().getOffers(body), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                return new ViaError(throwable);
            }
        });
    }
}
