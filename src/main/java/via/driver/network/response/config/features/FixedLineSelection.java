package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * The lines service and how lines are chosen.
 */
public class FixedLineSelection extends BaseModel {
    public String linesServiceBaseUrl = "";
    public String getLinesCallPath = "";
    public boolean isLineSelectionFreeTextEnabled;
}
