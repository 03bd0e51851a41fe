package via.driver.network.response;

import via.driver.network.ViaBaseResponse;

/**
 * The Pusher channel generated for the driver.
 */
public class GenerateChannelResponse extends ViaBaseResponse {

    public String channelId;
}
