/*
 * Callback form of the multipliers call; RocketsService implements it by wrapping the Retrofit
 * Call.
 */
package via.driver.network.rockets;

import via.driver.network.ViaCallback;
import via.driver.network.response.rockets.RocketMultipliersResponse;

/**
 * Callback form of RocketsApi.
 */
public interface IRocketsApi {

    void fetchMultipliers(RocketMultipliersRequestBody body, ViaCallback<RocketMultipliersResponse> callback);
}
