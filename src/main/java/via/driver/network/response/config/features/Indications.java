/*
 * Payment-indication settings: three flags plus the list of indication types to display.
 */
package via.driver.network.response.config.features;

import java.util.ArrayList;
import java.util.List;

import via.driver.model.BaseModel;

public class Indications extends BaseModel {
    public boolean showUnknownPaymentMethod;
    public boolean cashCollectFlowEnabled;
    public boolean doNotCollectCashFlowEnabled;
    /**
     * Starts as an empty list rather than null, so iterating over it is valid before any value is
     * set.
     */
    public List<IndicationType> display = new ArrayList<>();
}
