/*
 * Each public method takes the Retrofit call from getService() and wraps it, with the caller's
 * callback, in an anonymous ViaBaseRequest. It then hands that request to sendRequest.
 */
package via.driver.network.cityconfig;

import com.google.gson.JsonObject;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;
import via.driver.network.response.FindCitiesResponse;

/**
 * Client of the city-config service: finds cities by location and fetches a city's config. Used
 * before sign-in, so no authentication is added.
 */
public class CityConfigService extends BaseNetworkClient<CityConfigApi> {

    public CityConfigService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    protected boolean isServiceAuthenticationNeeded() {
        // Turns authentication off for the client as a whole. Each request below also turns it off
        // on its own.
        return false;
    }

    public void findCities(BaseCityConfigRequestBody body, ViaCallback<FindCitiesResponse> callback) {
        sendRequest(new ViaBaseRequest<FindCitiesResponse, CityConfigError>(getService().findCities(body), callback) {
            @Override
            public CityConfigError getError(Throwable throwable) {
                // Any failure, whatever its cause, reaches the callback as a CityConfigError that
                // wraps the throwable.
                return new CityConfigError(throwable);
            }

            @Override
            public boolean isRequestAuthenticationNeeded() {
                return false;
            }
        });
    }

    public void getCityConfig(BaseCityConfigRequestBody body, ViaCallback<JsonObject> callback) {
        // The callback receives the answer as an unparsed JsonObject.
        sendRequest(new ViaBaseRequest<JsonObject, CityConfigError>(getService().getCityConfig(body), callback) {
            @Override
            public CityConfigError getError(Throwable throwable) {
                return new CityConfigError(throwable);
            }

            // Same as findCities: no authentication for this request, and every failure becomes a
            // CityConfigError.
            @Override
            public boolean isRequestAuthenticationNeeded() {
                return false;
            }
        });
    }
}
