/*
 * Gives the app one shared access point for feature settings and hands every call to a
 * FeatureConfigSource. The source is a DefaultFeatureConfig created with the application context
 * when getInstance first runs, and later calls reuse it. Most getters pass values straight
 * through. A few convert seconds to milliseconds, widen to float or combine several flags, and
 * isMapRotationEnabled reads the source's camera flag.
 */
package via.driver.prefs;

import via.driver.general.ViaAppContext;

public class FeatureConfig {
    /**
     * Null until the first getInstance call creates it.
     */
    private static FeatureConfig instance;
    private FeatureConfigSource config;

    private FeatureConfig() {
        // ViaAppContext.getApp must already return the app at first use, since this context is
        // kept for later device checks.
        this.config = new DefaultFeatureConfig(ViaAppContext.getApp());
    }

    public static FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        return instance;
    }

    public boolean isBackgroundTrackingEnabled() {
        return config.isBackgroundTrackingEnabled();
    }

    public boolean isPremiumEnabled() {
        return config.isPremiumEnabled();
    }

    public int getSampleIntervalSeconds() {
        return config.getSampleIntervalSeconds();
    }

    public int getTimeoutSeconds() {
        return config.getTimeoutSeconds();
    }

    public Integer getCustomCount() {
        return config.getCustomCount();
    }

    public long getRetryDelayMillis() {
        // Multiplying by 1000L makes the product a long; with the default of 5 seconds this
        // returns 5000.
        return config.getRetryDelaySeconds() * 1000L;
    }

    public long getMaxRetryWaitMillis() {
        // Scales the retry count rather than a delay, so the default of 1 yields 1000.
        return config.getMaxRetries() * 1000L;
    }

    public int getMaxListItems() {
        return config.getMaxListItems();
    }

    public float getMaxBatchSizeAsFloat() {
        // Widens int to float, so the default 160 becomes 160.0f.
        return config.getMaxBatchSize();
    }

    public float getScaleFactor() {
        return config.getScaleFactor();
    }

    public long getPollingIntervalMillis() {
        return config.getPollingIntervalMillis();
    }

    public long getHeartbeatIntervalMillis() {
        // The long multiplier keeps large second counts from overflowing int; for example, 300
        // seconds gives 300000.
        return config.getHeartbeatIntervalSeconds() * 1000L;
    }

    public int getDefaultLevel() {
        return config.getDefaultLevel();
    }

    public String getLiveUrl() {
        return config.getLiveUrl();
    }

    public boolean isOfflineModeEnabled() {
        return config.isOfflineModeEnabled();
    }

    public boolean isVibrationEnabled() {
        return config.isVibrationEnabled();
    }

    public boolean isCacheEnabled() {
        return config.isCacheEnabled();
    }

    public boolean isDeviceSupported() {
        return config.isDeviceSupported();
    }

    public boolean isLocationAutoRefreshEnabled() {
        return config.isLocationAutoRefreshEnabled();
    }

    public boolean isHeartbeatEnabled() {
        return config.isHeartbeatEnabled();
    }

    public boolean isMapRotationEnabled() {
        // Map rotation follows the source's camera flag, which the default keeps false.
        return config.isCameraEnabled();
    }

    public boolean isAnalyticsEnabled() {
        return config.isAnalyticsEnabled();
    }

    public boolean isLoggingEnabled() {
        return config.isLoggingEnabled();
    }

    public boolean isSpecialModeEnabled() {
        // True if any of the three flags is on; with the defaults all three are false, so this
        // returns false.
        return isGpsFallbackEnabled() ||
                isLoggingEnabled() ||
                isLocationAutoRefreshEnabled();
    }

    public boolean isDebugMode() {
        return config.isDebugMode();
    }

    public boolean isGpsFallbackEnabled() {
        return config.isGpsFallbackEnabled();
    }

    public boolean isOnboardingShown() {
        return config.isOnboardingShown();
    }
}
