/*
 * Holds the strings section of the city config; both nested objects start as empty instances, so
 * readers get blanks rather than null when the config omits them.
 */
package via.driver.network.response.config.strings;

import via.driver.model.BaseModel;

/**
 * Texts the city config provides: remote translations and brand names.
 */
public class Strings extends BaseModel {
    public Remote remote = new Remote();
    public Templates templates = new Templates();

    public static class Templates extends BaseModel {
        public String brandNameShort = "";
        public String flexBrand = "";
        public String blueBrand = "";
        public String companyLongName = "";
        public String supportLabel = "";
    }
}
