/*
 * Prompt trigger settings: which rider cases prompt, after what delay, and the reprompt section.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class Prompt extends BaseModel {
    public boolean multipleRiders;
    public boolean oneRider;
    public boolean callRider;
    /**
     * A long that starts at 0 when unset; reprompt below always starts as its own default
     * instance.
     */
    public long timeToTriggerMilli;
    public Reprompt reprompt = new Reprompt();
}
