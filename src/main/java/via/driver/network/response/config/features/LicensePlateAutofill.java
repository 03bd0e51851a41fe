package via.driver.network.response.config.features;

/**
 * Plate autofill: the mode switch button and how long to wait for plates.
 */
public class LicensePlateAutofill extends BaseFeatureToggle {
    public boolean modeSwitchButtonVisible;
    public long getPlateTimeoutSeconds = 10;
}
