/*
 * Records whether the GPS signal is low and whether the current city config turns on low-GPS mode;
 * the mode is treated as active only when both are true. The config flag is read once, at
 * construction, from the application's config manager.
 */
package via.driver.v2.snapper;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityConfigManager;

public final class LowGpsData {

    private final boolean isLowGps;
    private final boolean hasLowGpsMode;

    /**
     * Requires the global config manager to be available; if it returns null, the null check
     * throws.
     */
    public LowGpsData(boolean isLowGps) {
        this.isLowGps = isLowGps;
        CityConfigManager configManager = ViaDriverApp.getConfigManager();
        Intrinsics.checkNotNullExpressionValue(configManager, "ViaDriverApp.getConfigManager()");
        this.hasLowGpsMode = configManager.getCityConfig().features.map.gpsSettings.hasLowGpsMode;
    }

    public final boolean isLowGpsActive() {
        return this.isLowGps && this.hasLowGpsMode;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LowGpsData) {
                LowGpsData data = (LowGpsData) other;
                // Only isLowGps takes part in equals and hashCode, so two instances built under
                // different config values still compare equal.
                if (this.isLowGps == data.isLowGps) {
                    return true;
                }

                return false;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.isLowGps ? 1 : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "LowGpsData(isLowGps=" + this.isLowGps + ")";
    }
}
