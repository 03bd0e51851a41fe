package via.driver.network.notification;

import via.driver.network.ViaBaseResponse;

/**
 * The id the notification service gave the published event.
 */
public class PublishEventResponse extends ViaBaseResponse {

    private long eventId;

    public long getEventId() {
        return eventId;
    }
}
