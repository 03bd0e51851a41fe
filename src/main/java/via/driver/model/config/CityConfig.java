/*
 * Holds the active city's configuration, which init fills from a server response and callers read
 * through its public sections. Until init runs with a non-null response, the sections are empty
 * defaults and the city id is null. getCityId may substitute a value from FeatureConfig, while
 * getRealCityId always returns the stored id.
 */
package via.driver.model.config;

import logging.core.Logger;

import org.apache.commons.lang3.SerializationUtils;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;
import via.driver.network.response.config.CityConfigResponse;
import via.driver.network.response.config.base.Base;
import via.driver.network.response.config.features.Features;
import via.driver.network.response.config.settings.Settings;
import via.driver.network.response.config.strings.Strings;
import via.driver.network.response.config.tools.Tools;
import via.driver.prefs.FeatureConfig;

public class CityConfig extends BaseModel {
    private String cityId;
    public String cityName = "";
    public Boolean isV2 = false;
    public Base base = new Base();
    public Tools tools = new Tools();
    public Features features = new Features();
    public Strings strings = new Strings();
    public String configVersion = "";
    public Settings settings = new Settings();

    public Locality getCityCenter() {
        return new Locality(base.cityCenter.lat, base.cityCenter.lng);
    }

    public String getCityId() {
        FeatureConfig config = FeatureConfig.getInstance();
        // When heartbeat is enabled and a custom count is set, the count's string form is returned
        // instead of the stored id; for example, a count of 42 yields "42".
        if (config.isHeartbeatEnabled() && config.getCustomCount() != null) {
            return config.getCustomCount().toString();
        }
        return cityId;
    }

    public String getRealCityId() {
        return cityId;
    }

    public void init(CityConfigResponse cityConfigResponse) {
        if (cityConfigResponse != null) {
            Logger.d("on city config initialized. ver: %s", cityConfigResponse.configVersion);
            cityId = cityConfigResponse.cityId;
            cityName = cityConfigResponse.cityName;
            isV2 = cityConfigResponse.isV2;
            // The nested sections are deep-copied by serialization, so later changes to the
            // response's objects do not reach this config, and each copied type must be
            // serializable.
            base = SerializationUtils.clone(cityConfigResponse.base);
            tools = SerializationUtils.clone(cityConfigResponse.tools);
            features = SerializationUtils.clone(cityConfigResponse.features);
            strings = SerializationUtils.clone(cityConfigResponse.strings);
            configVersion = cityConfigResponse.configVersion;
            settings = SerializationUtils.clone(cityConfigResponse.settings);
        }
    }
}
