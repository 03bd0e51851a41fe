/*
 * Request wrapper for the publish-event call: its type arguments give PublishEventResponse for
 * bodyless successes and NotificationError for parsing error JSON.
 */
package via.driver.network.notification;

import retrofit2.Call;

import via.driver.network.ViaBaseRequest;
import via.driver.network.ViaCallback;

public class PublishEventRequest extends ViaBaseRequest<PublishEventResponse, NotificationError> {

    public PublishEventRequest(Call<PublishEventResponse> call, ViaCallback<PublishEventResponse> callback) {
        super(call, callback);
    }

    /**
     * Transport failures, parse failures and the offline marker all become a NotificationError.
     */
    @Override
    public NotificationError getError(Throwable throwable) {
        return new NotificationError(throwable);
    }
}
