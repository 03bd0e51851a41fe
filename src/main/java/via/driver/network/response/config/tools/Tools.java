/*
 * Collects one configuration block per external tool, including push-token and remote-log
 * settings. Each field starts as a new default object, so code reading a tool's settings has an
 * object whenever the parsed config does not replace it.
 */
package via.driver.network.response.config.tools;

import via.driver.model.BaseModel;
import via.driver.network.response.config.tools.instabug.Instabug;
import via.driver.network.response.config.tools.leanplum.Leanplum;
import via.driver.network.response.config.tools.mapbox.Mapbox;
import via.driver.network.response.config.tools.messagingservice.PushMessagingService;
import via.driver.network.response.config.tools.mparticle.Mparticle;
import via.driver.network.response.config.tools.remotelogs.PushNotification;
import via.driver.network.response.config.tools.remotelogs.RemoteLogs;

public class Tools extends BaseModel {

    public Mparticle mparticle = new Mparticle();

    public Instabug instabug = new Instabug();

    public Leanplum leanplum = new Leanplum();

    public PushMessagingService pushMessagingService = new PushMessagingService();

    /**
     * PushNotification carries the URL for saving push tokens, defaulting to its
     * DEFAULT_SEND_TOKEN_URL constant.
     */
    public PushNotification pushNotification = new PushNotification();

    public RemoteLogs logs = new RemoteLogs();

    public Mapbox mapbox = new Mapbox();

    public Reblaze reblaze = new Reblaze();

}
