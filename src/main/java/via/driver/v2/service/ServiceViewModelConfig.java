/*
 * Immutable set of six flags that decide which background task notifications are shown, matching
 * the switches that resolveTaskUiData takes. The six-argument constructor stores them as given.
 * The no-argument constructor goes through the synthetic mask constructor, so every flag is read
 * from the city config's background notification settings at construction time and later config
 * changes do not reach an existing instance. equals, hashCode and toString follow the
 * constructor's argument order.
 */
package via.driver.v2.service;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import via.driver.general.ViaDriverApp;

public final class ServiceViewModelConfig {
    private final boolean showBreakTaskNotification;
    private final boolean showDropOffAddedNotification;
    private final boolean showPickupAddedNotification;
    private final boolean showPickupRemovedNotification;
    /**
     * Filled from the config's notify-on-stops-change setting when defaulted. Unlike the other
     * five flags, it has no matching argument in resolveTaskUiData.
     */
    private final boolean showTaskNotification;
    private final boolean showWaitTaskNotification;

    /**
     * The argument order differs from the field declaration order, and the mask constructor passes
     * values in this argument order.
     */
    public ServiceViewModelConfig(boolean showTaskNotification, boolean showPickupAddedNotification, boolean showDropOffAddedNotification, boolean showPickupRemovedNotification, boolean showWaitTaskNotification, boolean showBreakTaskNotification) {
        this.showTaskNotification = showTaskNotification;
        this.showPickupAddedNotification = showPickupAddedNotification;
        this.showDropOffAddedNotification = showDropOffAddedNotification;
        this.showPickupRemovedNotification = showPickupRemovedNotification;
        this.showWaitTaskNotification = showWaitTaskNotification;
        this.showBreakTaskNotification = showBreakTaskNotification;
    }

    public final boolean getShowBreakTaskNotification() {
        return this.showBreakTaskNotification;
    }

    public final boolean getShowDropOffAddedNotification() {
        return this.showDropOffAddedNotification;
    }

    public final boolean getShowPickupAddedNotification() {
        return this.showPickupAddedNotification;
    }

    public final boolean getShowPickupRemovedNotification() {
        return this.showPickupRemovedNotification;
    }

    public final boolean getShowTaskNotification() {
        return this.showTaskNotification;
    }

    public final boolean getShowWaitTaskNotification() {
        return this.showWaitTaskNotification;
    }

    /**
     * Mask 63 is 0b111111, which sets all six bits, so every false argument is replaced by its
     * config value and none of them reaches the fields.
     */
    public ServiceViewModelConfig() {
        this(false, false, false, false, false, false, 63, null);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof ServiceViewModelConfig) {
            ServiceViewModelConfig other = (ServiceViewModelConfig) object;
            // Equal only when all six flags match.
            if (this.showTaskNotification == other.showTaskNotification && this.showPickupAddedNotification == other.showPickupAddedNotification && this.showDropOffAddedNotification == other.showDropOffAddedNotification && this.showPickupRemovedNotification == other.showPickupRemovedNotification && this.showWaitTaskNotification == other.showWaitTaskNotification && this.showBreakTaskNotification == other.showBreakTaskNotification) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the flags as 0 or 1 with multiplier 31 in constructor order. For example, true,
        // false, true, false, false, true steps through 1, 31, 962, 29822 and 924482, ending at
        // 28658943.
        int result = this.showTaskNotification ? 1 : 0;
        result = result * 31 + (this.showPickupAddedNotification ? 1 : 0);
        result = result * 31 + (this.showDropOffAddedNotification ? 1 : 0);
        result = result * 31 + (this.showPickupRemovedNotification ? 1 : 0);
        result = result * 31 + (this.showWaitTaskNotification ? 1 : 0);
        result = result * 31 + (this.showBreakTaskNotification ? 1 : 0);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "ServiceViewModelConfig(showTaskNotification=" + this.showTaskNotification + ", showPickupAddedNotification=" + this.showPickupAddedNotification + ", showDropOffAddedNotification=" + this.showDropOffAddedNotification + ", showPickupRemovedNotification=" + this.showPickupRemovedNotification + ", showWaitTaskNotification=" + this.showWaitTaskNotification + ", showBreakTaskNotification=" + this.showBreakTaskNotification + ")";
    }

    // Each set bit in mask replaces the matching argument with the value from the city config
    public /* synthetic */ ServiceViewModelConfig(boolean showTaskNotification, boolean showPickupAddedNotification, boolean showDropOffAddedNotification, boolean showPickupRemovedNotification, boolean showWaitTaskNotification, boolean showBreakTaskNotification, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to the task flag, 2 to pickup added, 4 to dropoff added, 8 to pickup removed,
        // 16 to wait task and 32 to break task. For example, mask 3 reads the first two from
        // config and keeps the last four arguments. The config is fetched again for each set bit.
        this((mask & 1) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.backgroundNotifications.getNotifyOnStopsChange() : showTaskNotification,
                (mask & 2) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.backgroundNotifications.getShowPickupAdded() : showPickupAddedNotification,
                (mask & 4) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.backgroundNotifications.getShowDropoffAdded() : showDropOffAddedNotification,
                (mask & 8) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.backgroundNotifications.getShowPickupRemoved() : showPickupRemovedNotification,
                (mask & 16) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.backgroundNotifications.getShowWaitTask() : showWaitTaskNotification,
                (mask & 32) != 0 ? ViaDriverApp.getConfigManager().getCityConfig().features.ride.backgroundNotifications.getShowBreakTask() : showBreakTaskNotification);
    }
}
