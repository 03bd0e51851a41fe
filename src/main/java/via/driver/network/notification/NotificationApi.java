package via.driver.network.notification;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;


/**
 * The notification service's endpoint, relative to its base URL from the city config.
 */
public interface NotificationApi {

    @POST("publish_event")
    Call<PublishEventResponse> publishEvent(@Body PublishEventRequestBody body);
}
