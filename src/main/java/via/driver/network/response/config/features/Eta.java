package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * ETA updates: how often, from what change, and whether stops show it.
 */
public class Eta extends BaseModel {
    public long locationBasedEtaUpdateRatioSeconds = 30;
    public long minThreesholdToUpdateEtaSeconds = 60;
    public boolean showEtaInStopPoints;
}
