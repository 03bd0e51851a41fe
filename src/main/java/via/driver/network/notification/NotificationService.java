/*
 * Implements INotificationApi by wrapping NotificationApi.publishEvent in a PublishEventRequest
 * and handing it to sendRequest.
 */
package via.driver.network.notification;

import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaCallback;

/**
 * Client of the notification service, which publishes the driver's emergency alert.
 */
public class NotificationService extends BaseNetworkClient<NotificationApi> implements INotificationApi {

    public NotificationService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void publishEventRequest(PublishEventRequestBody body, ViaCallback<PublishEventResponse> callback) {
        // isServiceAuthenticationNeeded is not overridden here, so the client's default applies.
        sendRequest(new PublishEventRequest(getService().publishEvent(body), callback));
    }
}
