package via.driver.v2.location;

import via.driver.location.LocationSource;
import via.driver.prefs.FeatureConfig;
import via.driver.prefs.SettingsStore;

public final class LocationSourceResolver {

    /**
     * Resolves which {@link LocationSource} should be used at runtime.
     *
     * Rules:
     * <ul>
     *   <li>Some conditions always force fake location mode (special mode, debug override)</li>
     *   <li>Otherwise we use real location unless HB is running in simulation</li>
     * </ul>
     */
    public static LocationSource resolveSource() {
        FeatureConfig devSettings = FeatureConfig.getInstance();

        // --- Cases that ALWAYS use fake location ---
        if (
            devSettings.isSpecialModeEnabled() ||
            SettingsStore.getInstance().isDebugOverride()
        ) {
            // This is checked first, so special mode or the debug override wins even when map
            // rotation is also on.
            return LocationSource.LOCAL_FAKE_LOCATION;
        }

        // Special case: HB running in simulation
        if (devSettings.isMapRotationEnabled()) {
            // Map rotation alone selects HB_SIMULATION, which starts providers in fallback mode.
            return LocationSource.HB_SIMULATION;
        }

        return LocationSource.REAL;
    }
}
