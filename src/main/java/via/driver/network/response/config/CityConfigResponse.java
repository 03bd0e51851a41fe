/*
 * Top-level city configuration: identity fields plus five sections (base, tools, features,
 * strings, settings). Every section starts as a fresh default instance, so a new response exposes
 * non-null sections before any values are applied.
 */
package via.driver.network.response.config;

import via.driver.network.ViaBaseResponse;
import via.driver.network.response.config.base.Base;
import via.driver.network.response.config.features.Features;
import via.driver.network.response.config.settings.Settings;
import via.driver.network.response.config.strings.Strings;
import via.driver.network.response.config.tools.Tools;

public class CityConfigResponse extends ViaBaseResponse {
    public String cityId;
    public String cityName;
    public String configVersion;
    /**
     * Boxed Boolean with a false default, so it is non-null unless explicitly replaced with null.
     */
    public Boolean isV2 = false;

    public Base base = new Base();
    public Tools tools = new Tools();
    public Features features = new Features();
    public Strings strings = new Strings();
    public Settings settings = new Settings();
}
