/*
 * Supplies the built-in feature settings behind FeatureConfigSource, and it is the implementation
 * FeatureConfig constructs. Most methods return constants, so editing one changes that value for
 * the whole app. getLiveUrl and getHeartbeatIntervalSeconds instead read the current city config
 * through ViaDriverApp on every call. isDeviceSupported queries the device through the stored
 * context.
 */
package via.driver.prefs;

import android.content.Context;

import via.driver.general.ViaDriverApp;
import via.driver.device.AnimatorScaleChecker;

class DefaultFeatureConfig implements FeatureConfigSource {

    /**
     * Used only by isDeviceSupported, which passes it to AnimatorScaleChecker on every call.
     */
    private Context context;

    public DefaultFeatureConfig(Context context) {
        this.context = context;
    }

    @Override
    public int getTimeoutSeconds() {
        // In seconds; FeatureConfig passes it through unchanged.
        return 15;
    }

    @Override
    public int getRetryDelaySeconds() {
        // In seconds; FeatureConfig.getRetryDelayMillis turns this 5 into 5000.
        return 5;
    }

    @Override
    public int getMaxRetries() {
        // FeatureConfig.getMaxRetryWaitMillis multiplies this by 1000, giving 1000.
        return 1;
    }

    @Override
    public int getSampleIntervalSeconds() {
        return 60;
    }

    @Override
    public boolean isLoggingEnabled() {
        return false;
    }

    @Override
    public boolean isAnalyticsEnabled() {
        return false;
    }

    @Override
    public long getPollingIntervalMillis() {
        return 1000;
    }

    @Override
    public boolean isCacheEnabled() {
        return true;
    }

    @Override
    public String getLiveUrl() {
        // Read fresh on each call rather than cached, so the current city config is always used.
        return ViaDriverApp.getConfigManager().getCityConfig().base.liveUrl;
    }

    @Override
    public boolean isBackgroundTrackingEnabled() {
        return false;
    }

    @Override
    public boolean isPremiumEnabled() {
        return false;
    }

    @Override
    public boolean isHeartbeatEnabled() {
        return false;
    }

    @Override
    public int getHeartbeatIntervalSeconds() {
        // The (int) cast narrows whatever numeric type the config returns, and FeatureConfig then
        // multiplies the result by 1000.
        return (int) ViaDriverApp.getConfigManager().getCityConfig().features.heartbeat.getLowFrequencyIntervalSeconds();
    }

    @Override
    public int getDefaultLevel() {
        return 0;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isOfflineModeEnabled() {
        return false;
    }

    @Override
    public boolean isVibrationEnabled() {
        return false;
    }

    @Override
    public boolean isDeviceSupported() {
        // The result follows the device's animator duration setting as reported by
        // AnimatorScaleChecker, not a fixed value.
        return AnimatorScaleChecker.isAnimatorDurationOn(context);
    }

    @Override
    public boolean isCameraEnabled() {
        return false;
    }

    @Override
    public float getScaleFactor() {
        return 5f;
    }

    @Override
    public int getMaxBatchSize() {
        // FeatureConfig exposes this as a float, 160.0f.
        return 160;
    }

    @Override
    public boolean isGpsFallbackEnabled() {
        return false;
    }

    @Override
    public Integer getCustomCount() {
        // Returns null, not zero, so callers of getCustomCount must handle a missing value before
        // unboxing.
        return null;
    }

    @Override
    public boolean isLocationAutoRefreshEnabled() {
        return false;
    }

    @Override
    public int getMaxListItems() {
        return 50;
    }

    @Override
    public boolean isOnboardingShown() {
        return false;
    }
}
