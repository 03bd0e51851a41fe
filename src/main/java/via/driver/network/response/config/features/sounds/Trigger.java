package via.driver.network.response.config.features.sounds;

import via.driver.model.BaseModel;

/**
 * When turn announcements play: distances (m) and estimated time (s) before the turn.
 */
public class Trigger extends BaseModel {
    public double turnAdvancedTriggerEstimatedTime = 30;
    public double turnAdvancedTriggerMaxDistance = 800;
    public double turnAdvancedTriggerMinDistance = 150;
    public double turnImmediateTriggerDistance = 50;
}
