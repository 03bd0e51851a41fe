package via.driver.network.response.config.tools.messagingservice;

import via.driver.model.BaseModel;
import via.driver.network.response.config.features.BaseFeatureToggle;

/**
 * Pusher: the channel service URL and the Pusher app key and cluster.
 */
public class PushMessagingService extends BaseFeatureToggle {
    public String getChannelUrl = "";
    public Pusher pusher = new Pusher();

    public static class Pusher extends BaseModel {
        public String key = "";
        public String cluster = "";
    }
}
