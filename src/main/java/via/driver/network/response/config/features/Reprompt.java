package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Repeating the no-show prompt after a delay.
 */
public class Reprompt extends BaseModel {
    public boolean enabledReprompt;
    public long timeToTriggerMilli;
}
