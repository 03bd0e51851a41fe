/*
 * The thresholds default to 100 for meters and 300 for feet, and aggregated instructions stay off
 * unless set.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Navigation instructions: distance thresholds and aggregation.
 */
public class Instructions extends BaseModel {
    public int metersThreshold = 100;
    public int feetThreshold = 300;
    public boolean enableAggregatedInstructions;
}
