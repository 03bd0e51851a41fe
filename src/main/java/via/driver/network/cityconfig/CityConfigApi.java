package via.driver.network.cityconfig;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import via.driver.network.response.FindCitiesResponse;

/**
 * The city-config service's endpoints, relative to R.string.city_config_prod_base_url (or _dev_).
 */
public interface CityConfigApi {

    String FIND_CITIES = "cityconfig/find_cities";
    String GET_CITY_CONFIG = "cityconfig/get_city_config";

    @POST(FIND_CITIES)
    Call<FindCitiesResponse> findCities(@Body BaseCityConfigRequestBody body);

    /**
     * The config comes back as raw JSON; CityConfigManager migrates and parses it.
     */
    @POST(GET_CITY_CONFIG)
    Call<JsonObject> getCityConfig(@Body BaseCityConfigRequestBody body);
}
