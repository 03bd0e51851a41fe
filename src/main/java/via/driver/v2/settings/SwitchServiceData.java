/*
 * Serializable holder for whether the switch-service option is enabled. That flag is its only
 * field, so equality, hash and string form depend on it alone. The city name and service
 * availability are read live from the app's config manager and the feature toggles on each call,
 * so they can change between calls and take no part in equality or serialization.
 */
package via.driver.v2.settings;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;
import via.driver.general.config.CityFeatureToggles;

public final class SwitchServiceData implements Serializable {
    public SwitchServiceData(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public final String getCityName() {
        CityConfigManager configManager = ViaDriverApp.getConfigManager();
        Intrinsics.checkNotNullExpressionValue(configManager, "ViaDriverApp.getConfigManager()");
        // Throws if the config manager or its city name is null, rather than returning null to the
        // caller.
        String cityName = configManager.getCityConfig().cityName;
        Intrinsics.checkNotNullExpressionValue(cityName, "ViaDriverApp.getConfigManager().cityConfig.cityName");
        return cityName;
    }

    public final boolean isEnabled() {
        return this.isEnabled;
    }

    public final boolean isServiceAvailable() {
        return CityFeatureToggles.isSwitchCitiesInSettings();
    }

    @Override
    public String toString() {
        return "SwitchServiceData(isEnabled=" + this.isEnabled + ")";
    }

    @Override
    public int hashCode() {
        int enabled = this.isEnabled ? 1 : 0;
        // Yields 1 for enabled and 0 for disabled, consistent with equals comparing only this
        // flag.
        return enabled != 0 ? 1 : enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SwitchServiceData) {
                SwitchServiceData that = (SwitchServiceData) other;
                if (this.isEnabled == that.isEnabled) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private final boolean isEnabled;
}
