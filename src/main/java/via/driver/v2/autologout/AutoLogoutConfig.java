/*
 * Holds three immutable auto-logout settings: whether auto logout is on, the no-interaction time,
 * and a separate auto-logout time, both in milliseconds. The no-argument constructor passes mask 7
 * to the masked constructor, which fills every value from the global config. The enabled flag
 * comes from the city feature toggles, and the no-interaction time comes from the city config in
 * seconds. The auto-logout time is a fixed ten seconds. Two configs are equal when all three
 * fields match.
 */
package via.driver.v2.autologout;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

import via.driver.general.ViaDriverApp;
import via.driver.general.config.CityFeatureToggles;

public final class AutoLogoutConfig {

    private final boolean isAutoLogoutEnabled;
    private final long noInteractionTimerInMillis;
    private final long autoLogoutTimerInMillis;

    public AutoLogoutConfig(
            boolean isAutoLogoutEnabled,
            long noInteractionTimerInMillis,
            long autoLogoutTimerInMillis) {
        this.isAutoLogoutEnabled = isAutoLogoutEnabled;
        this.noInteractionTimerInMillis = noInteractionTimerInMillis;
        this.autoLogoutTimerInMillis = autoLogoutTimerInMillis;
    }

    public final long getAutoLogoutTimerInMillis() {
        return autoLogoutTimerInMillis;
    }

    public final long getNoInteractionTimerInMillis() {
        return noInteractionTimerInMillis;
    }

    public final boolean isAutoLogoutEnabled() {
        return isAutoLogoutEnabled;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public /* synthetic */ AutoLogoutConfig(
            boolean isAutoLogoutEnabled,
            long noInteractionTimerInMillis,
            long autoLogoutTimerInMillis,
            int mask,
            DefaultConstructorMarker defaultConstructorMarker) {
        // Each default is read once, when the object is built, so a later config change does not
        // alter an existing instance. Example with mask 7: a city value of 120 seconds becomes
        // 120000 ms, and the auto-logout timer becomes 10000 ms.
        this((mask & 1) != 0 ? CityFeatureToggles.isAutoLogoutEnabled() : isAutoLogoutEnabled,
                (mask & 2) != 0
                        ? TimeUnit.SECONDS.toMillis(ViaDriverApp.getConfigManager().getCityConfig().features.autoLogout
                                .getLogOutAfterNoInteractionTimeInSeconds())
                        : noInteractionTimerInMillis,
                (mask & 4) != 0 ? TimeUnit.SECONDS.toMillis(10L) : autoLogoutTimerInMillis);
    }

    public AutoLogoutConfig() {
        // Mask 7 sets bits 1, 2 and 4, so the false and zero arguments are all replaced by
        // defaults and never used.
        this(false, 0L, 0L, 7, null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AutoLogoutConfig)) {
            return false;
        }
        AutoLogoutConfig other = (AutoLogoutConfig) o;
        return isAutoLogoutEnabled == other.isAutoLogoutEnabled
                && noInteractionTimerInMillis == other.noInteractionTimerInMillis
                && autoLogoutTimerInMillis == other.autoLogoutTimerInMillis;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, in declaration order with multiplier
        // 31, so equal configs always hash equal.
        return ((isAutoLogoutEnabled ? 1 : 0) * 31 + Long.hashCode(noInteractionTimerInMillis)) * 31
                + Long.hashCode(autoLogoutTimerInMillis);
    }

    @Override
    public String toString() {
        return "AutoLogoutConfig(isAutoLogoutEnabled=" + isAutoLogoutEnabled + ", noInteractionTimerInMillis="
                + noInteractionTimerInMillis + ", autoLogoutTimerInMillis=" + autoLogoutTimerInMillis + ")";
    }
}
