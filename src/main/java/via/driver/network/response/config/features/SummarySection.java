package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * The rider summary at a stop: for pickups, for drop-offs, opened on arrival.
 */
public class SummarySection extends BaseModel {
    public boolean summarizeInPickups;
    public boolean summarizeInDropoffs;
    public boolean autoOpenSummaryAfterImHere;
}
