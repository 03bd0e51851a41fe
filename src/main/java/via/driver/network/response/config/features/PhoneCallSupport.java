/*
 * Phone-support toggle with a display mode and a phone number.
 */
package via.driver.network.response.config.features;

public class PhoneCallSupport extends BaseFeatureToggle {
    public enum CALL_SUPPORT_DISPLAY_MODE {
        DURING_A_RIDE,
        DURING_ALL_THE_SHIFT
    }

    /**
     * Held as a plain string defaulting to empty, so it matches neither enum constant's name until
     * it is set.
     */
    public String displayMode = "";
    public String phoneNumber = "";
}
