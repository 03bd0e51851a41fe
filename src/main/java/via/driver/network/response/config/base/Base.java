/*
 * Base city settings with safe defaults: empty strings, an empty language array, a default city
 * centre and the RIDE_SHARING icon set.
 */
package via.driver.network.response.config.base;

import via.driver.model.BaseModel;

public class Base extends BaseModel {
    public String termsConditions = "";
    public String privacyPolicy = "";
    public String[] supportedLanguages = new String[0];
    public CityCenter cityCenter = new CityCenter();
    public String tenantId = "";
    public IconSet iconSet = IconSet.RIDE_SHARING;
    /**
     * The only field with no initializer, so it stays null when no value is supplied.
     */
    public String liveUrl;
    public String assetsBaseUrl = "";

    /**
     * Two icon families are available, and RIDE_SHARING is the default above.
     */
    public enum IconSet {
        RIDE_SHARING,
        DELIVERY,
    }
}
