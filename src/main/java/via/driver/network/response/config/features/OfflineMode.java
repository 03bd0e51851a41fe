package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * How long the app waits before telling the driver the connection is lost.
 */
public class OfflineMode extends BaseModel {
    public int waitDurationBeforeDisplayLostConnectionTextInSeconds = 30;
}
