package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Plate autofill: the mode switch button and how long to wait for plates.
 */
public class LicensePlateAutofill extends BaseModel {
    public boolean modeSwitchButtonVisible;
    public long getPlateTimeoutSeconds = 10;
}
