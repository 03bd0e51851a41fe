package via.driver.network.response.config;

import java.util.HashMap;
import via.driver.network.ViaBaseResponse;

/**
 * Driver configuration: parameters and feature states, kept with the city config.
 */
public class ViaConfigResponse extends ViaBaseResponse {

    private HashMap<String, Object> configParams;
    private HashMap<String, Object> featureStates;

    public HashMap<String, Object> getConfigParams() {
        return configParams;
    }

    public HashMap<String, Object> getFeatureStates() {
        return featureStates;
    }
}
