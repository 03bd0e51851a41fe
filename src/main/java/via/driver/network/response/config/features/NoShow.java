package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * No-show: its timer, the prompt before it and the reasons offered.
 */
public class NoShow extends BaseModel {
    public NoShowTimer noShowTimer = new NoShowTimer();
    public Prompt prompt = new Prompt();
    public Reason reason = new Reason();
    public boolean isAvailableOnDropoff;
}
