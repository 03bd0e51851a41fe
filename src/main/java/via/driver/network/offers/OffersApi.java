package via.driver.network.offers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import via.driver.network.response.offer.GetOffersResponse;

/**
 * The offers service's endpoint, relative to its base URL from the city config.
 */
public interface OffersApi {

    @POST("get_offers")
    Call<GetOffersResponse> getOffers(@Body GetOffersRequestBody body);
}
