/*
 * Lists the values a feature configuration must provide: boolean flags, counts, intervals, a scale
 * factor and the live URL. FeatureConfig reads all of them through this interface. The interface
 * is package-private, so only classes in this package can implement it, and FeatureConfig converts
 * the seconds-based values.
 */
package via.driver.prefs;

// Interface for feature configuration
interface FeatureConfigSource {

    boolean isAnalyticsEnabled();

    boolean isLoggingEnabled();

    boolean isCacheEnabled();

    boolean isBackgroundTrackingEnabled();

    boolean isPremiumEnabled();

    boolean isHeartbeatEnabled();

    boolean isDebugMode();

    boolean isOfflineModeEnabled();

    boolean isVibrationEnabled();

    boolean isDeviceSupported();

    boolean isCameraEnabled();

    boolean isGpsFallbackEnabled();

    boolean isLocationAutoRefreshEnabled();

    boolean isOnboardingShown();

    long getPollingIntervalMillis();

    int getTimeoutSeconds();

    int getSampleIntervalSeconds();

    int getHeartbeatIntervalSeconds();

    int getMaxBatchSize();

    int getDefaultLevel();

    /**
     * Boxed so that an implementation can return null to mean no value.
     */
    Integer getCustomCount();

    int getRetryDelaySeconds();

    int getMaxRetries();

    float getScaleFactor();

    int getMaxListItems();

    String getLiveUrl();

}
