/*
 * Holds the login image URLs. Images is created up front, and both URLs default to empty strings.
 */
package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

/**
 * Images the login screen shows.
 */
public class Assets extends BaseModel {
    public Images images = new Images();

    public static class Images extends BaseModel {
        public String headerBrandLogoUrl = "";
        public String headerSkylineUrl = "";
    }
}
