package via.driver.network.rockets;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import via.driver.network.response.rockets.RocketMultipliersResponse;

/**
 * The rockets service's endpoint, relative to its base URL from the city config.
 */
public interface RocketsApi {

    @POST("multipliers")
    Call<RocketMultipliersResponse> fetchMultipliers(@Body RocketMultipliersRequestBody body);
}
