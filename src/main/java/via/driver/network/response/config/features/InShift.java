package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * In-shift options: the shift-switch popup and what an empty plan shows.
 */
public class InShift extends BaseModel {
    public boolean shiftSwitchPopupEnabled;
    public EmptyPlan emptyPlan = new EmptyPlan();
}
