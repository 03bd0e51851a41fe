package via.driver.network.pusher;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import via.driver.network.response.GenerateChannelResponse;

/**
 * The pusher service's endpoint, relative to its base URL from the city config.
 */
public interface PusherApi {

    @POST("generate_channel")
    Call<GenerateChannelResponse> generateChannel(@Body GenerateChannelRequestBody body);
}
