/*
 * Static helpers for the heartbeat cycle. They turn a configuration response into millisecond
 * intervals, pick which interval applies to the next beat, and request the configuration through
 * HeartbeatRepository. They also log when heartbeats switch between arriving with and without a
 * navigation id. That check reads and updates a flag held by the AnalyticsTracker singleton, so
 * events are logged only when the state changes, not on every beat.
 */
package via.driver.v2.heartbeat;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import via.driver.prefs.FeatureConfig;
import via.driver.location.AnalyticsTracker;
import via.driver.network.ViaCallback;
import via.driver.v2.analytics.events.HbReceivedWithNavigation;
import via.driver.v2.analytics.events.HbReceivedWithoutNavigation;
import via.driver.v2.network.plan.HeartbeatConfigResponse;
import via.driver.v2.network.plan.HeartbeatConfigurations;
import via.driver.v2.network.plan.HeartbeatResponse;
import via.driver.v2.analytics.SecondsToMillisKt;

public final class HeartbeatUtilsKt {
    /**
     * TimeUnit converts 10 seconds to 10000 milliseconds once, when the class loads.
     */
    private final static long defaultIntervalMillis = TimeUnit.SECONDS.toMillis(10L);

    public final static long getDefaultIntervalMillis() {
        return defaultIntervalMillis;
    }

    /**
     * Branches in fixed priority. The high-frequency interval needs both highFrequency and
     * important, so highFrequency true with important false falls through to the next test. That
     * test picks getHbIntervalMillis when hbIntervalEnabled is true, and otherwise
     * getNonImportantHBIntervalMillis.
     */
    public final static long getHeartbeatFrequencyMillis(final HeartbeatConfigurations configurations, final boolean highFrequency, final boolean important, final boolean hbIntervalEnabled) {
        Intrinsics.checkNotNullParameter(configurations, "$this$getHeartbeatFrequencyMillis");

        if (highFrequency && important) {
            return configurations.getHighFrequencyHBIntervalMillis();
        } else if(hbIntervalEnabled) {
            return configurations.getHbIntervalMillis();
        } else {
            return configurations.getNonImportantHBIntervalMillis();
        }
    }

    // Default-argument variant: bit 0 of the mask uses true for highFrequency, bit 1 uses false for important
    public static long getHeartbeatFrequencyMillis$default(final HeartbeatConfigurations configurations, final boolean highFrequency, final boolean important, final boolean hbIntervalEnabled, final int mask, final Object marker) {
        // Example: mask 3 forces highFrequency true and important false, so the first branch is
        // never taken and hbIntervalEnabled alone decides. Mask 0 passes all three flags
        // unchanged.
        return getHeartbeatFrequencyMillis(configurations, (mask & 1) != 0 ? true : highFrequency, (mask & 2) != 0 ? false : important, hbIntervalEnabled);
    }

    /**
     * Each pace is in seconds and becomes milliseconds. A null pace falls back to a
     * FeatureConfig value: high uses maxRetryWait, normal uses retryDelay, low uses
     * heartbeatInterval. These are read at call time, so changes to dev settings affect the next
     * conversion. id is passed through even if null.
     */
    public final static HeartbeatConfigurations toHeartbeatConfigurations(
        final HeartbeatConfigResponse heartbeatConfigResponse) {

        Intrinsics.checkNotNullParameter(heartbeatConfigResponse, "heartbeatConfigResponse");

        String id = heartbeatConfigResponse.getId();

        Integer highFrequencyPaceInSecs = heartbeatConfigResponse.getHighFrequencyPaceInSecs();
        long highFrequencyMillis;
        // A pace of 0 is not null, so it is converted rather than replaced. Only a missing pace
        // falls back to FeatureConfig; the same holds for the normal and low paces below.
        if (highFrequencyPaceInSecs != null) {
            highFrequencyMillis = SecondsToMillisKt.intSecondsToMillis(highFrequencyPaceInSecs);
        } else {
            FeatureConfig devSettingsManager = FeatureConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(devSettingsManager, "FeatureConfig.getInstance()");
            highFrequencyMillis = devSettingsManager.getMaxRetryWaitMillis();
        }

        Integer normalFrequencyPaceInSecs = heartbeatConfigResponse.getNormalFrequencyPaceInSecs();
        long normalFrequencyMillis;
        if (normalFrequencyPaceInSecs != null) {
            normalFrequencyMillis = SecondsToMillisKt.intSecondsToMillis(normalFrequencyPaceInSecs);
        } else {
            FeatureConfig devSettingsManager = FeatureConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(devSettingsManager, "FeatureConfig.getInstance()");
            normalFrequencyMillis = devSettingsManager.getRetryDelayMillis();
        }

        Integer lowFrequencyPaceInSecs = heartbeatConfigResponse.getLowFrequencyPaceInSecs();
        long lowFrequencyMillis;
        if (lowFrequencyPaceInSecs != null) {
            lowFrequencyMillis = SecondsToMillisKt.intSecondsToMillis(lowFrequencyPaceInSecs);
        } else {
            FeatureConfig devSettingsManager = FeatureConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(devSettingsManager, "FeatureConfig.getInstance()");
            lowFrequencyMillis = devSettingsManager.getHeartbeatIntervalMillis();
        }

        // The arguments go in the order id, high, normal, low. All three intervals are longs, so
        // the order must match the HeartbeatConfigurations constructor by position.
        return new HeartbeatConfigurations(id, highFrequencyMillis, normalFrequencyMillis, lowFrequencyMillis);
    }

    public final static void requestHeartbeatConfig(
        final HeartbeatRepository heartbeatRepository,
        final String configId,
        final ViaCallback<HeartbeatConfigResponse> callback
    ) {
        Intrinsics.checkNotNullParameter(heartbeatRepository, "heartbeatRepository");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // configId is not null-checked here, so a null id travels through the repository to
        // PlanService.
        heartbeatRepository.fetchHeartbeatConfig(configId, callback);
    }

    public final static void handleHeartbeatResponse(
        final HeartbeatResponse heartbeatResponse
    ) {
        Intrinsics.checkNotNullParameter(heartbeatResponse, "heartbeatResponse");

        final AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();

        // A plan id has arrived without a navigation id while the tracker flag still records
        // navigation. The helper logs once and clears the flag. Example: with the flag true, a run
        // of beats with plan P and no navigation logs HbReceivedWithoutNavigation only for the
        // first beat, because the flag is false afterwards.
        if (heartbeatResponse.getExecutionPlan().getId() != null &&
            heartbeatResponse.getNavigation().getId() == null &&
            analyticsTracker.isHeartbeatWithNavigation()
        ) {
            analyticsTracker.logEvent(
                new HbReceivedWithoutNavigation(heartbeatResponse.getExecutionPlan().getId())
            );
            analyticsTracker.setHeartbeatWithNavigation(false);
        } else if (
            heartbeatResponse.getExecutionPlan().getId() != null &&
            heartbeatResponse.getNavigation().getId() != null &&
            !analyticsTracker.isHeartbeatWithNavigation()
        ) {
            analyticsTracker.logEvent(
                new HbReceivedWithNavigation(
                    heartbeatResponse.getExecutionPlan().getId(),
                    heartbeatResponse.getNavigation().getId()
                )
            );
            analyticsTracker.setHeartbeatWithNavigation(true);
        }
    }
}
