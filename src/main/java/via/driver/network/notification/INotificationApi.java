/*
 * A single method: publish an event and get the result through the callback.
 */
package via.driver.network.notification;

import via.driver.network.ViaCallback;


/**
 * Callback form of NotificationApi.
 */
public interface INotificationApi {

    void publishEventRequest(PublishEventRequestBody body, ViaCallback<PublishEventResponse> callback);
}
