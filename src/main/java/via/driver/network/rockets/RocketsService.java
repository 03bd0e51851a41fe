/*
 * Implements IRocketsApi on the RocketsApi that getService returns for the given base URL; each
 * call wraps the Retrofit Call in a ViaBaseRequest and passes it to sendRequest with the caller's
 * callback.
 */
package via.driver.network.rockets;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.via.ViaError;
import via.driver.network.response.rockets.RocketMultipliersResponse;

/**
 * Client of the rocket ranges service: multiplier ranges of the rocket zones.
 */
public class RocketsService extends BaseNetworkClient<RocketsApi> implements IRocketsApi {

    public RocketsService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void fetchMultipliers(RocketMultipliersRequestBody body, ViaCallback<RocketMultipliersResponse> callback) {
        sendRequest(new ViaBaseRequest<RocketMultipliersResponse, ViaError>(getService().fetchMultipliers(body), callback) {
            @Override
            public ViaError getError(Throwable throwable) {
                // Failures become a ViaError built from the throwable.
                return new ViaError(throwable);
            }
        });
    }
}
