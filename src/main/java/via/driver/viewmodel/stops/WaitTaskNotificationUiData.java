/*
 * Immutable UI state for a wait-task notification: whether to show it, the time text to display
 * and an optional duration in seconds. The no-argument constructor gives a notification that
 * should not be shown, with empty text and no duration. copy and its mask variant build changed
 * instances and leave the original as it is. Equality, hashing and the text form cover all three
 * fields.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WaitTaskNotificationUiData implements Serializable {

    @NotNull
    private final String displayedTime;

    @Nullable
    private final Double durationInSec;
    private final boolean shouldShowNotification;

    public WaitTaskNotificationUiData(boolean shouldShowNotification, @NotNull String displayedTime, @Nullable Double durationInSec) {
        // Only the displayed time is required; durationInSec may be null.
        Intrinsics.checkNotNullParameter(displayedTime, "displayedTime");
        this.shouldShowNotification = shouldShowNotification;
        this.displayedTime = displayedTime;
        this.durationInSec = durationInSec;
    }

    public WaitTaskNotificationUiData() {
        this(false, (String) null, (Double) null, 7, (DefaultConstructorMarker) null);
    }

    public /* synthetic */ WaitTaskNotificationUiData(boolean shouldShowNotification, String displayedTime, Double durationInSec, int mask, DefaultConstructorMarker marker) {
        // Each set bit replaces an argument with its default: bit 1 gives false, bit 2 an empty
        // string and bit 4 null.
        this((mask & 1) != 0 ? false : shouldShowNotification, (mask & 2) != 0 ? "" : displayedTime, (mask & 4) != 0 ? null : durationInSec);
    }

    public static /* synthetic */ WaitTaskNotificationUiData copy$default(WaitTaskNotificationUiData data, boolean shouldShowNotification, String displayedTime, Double durationInSec, int mask, Object obj) {
        // Works in the opposite sense to the mask constructor: a set bit keeps the value from
        // data, and a clear bit takes the passed one. Example: mask 6 with shouldShowNotification
        // true keeps the text and duration and only turns the notification on.
        return data.copy((mask & 1) != 0 ? data.shouldShowNotification : shouldShowNotification, (mask & 2) != 0 ? data.displayedTime : displayedTime, (mask & 4) != 0 ? data.durationInSec : durationInSec);
    }

    @NotNull
    public final WaitTaskNotificationUiData copy(boolean shouldShowNotification, @NotNull String displayedTime, @Nullable Double durationInSec) {
        // Checks the text again because callers can call copy directly, not only through
        // copy$default.
        Intrinsics.checkNotNullParameter(displayedTime, "displayedTime");
        return new WaitTaskNotificationUiData(shouldShowNotification, displayedTime, durationInSec);
    }

    @NotNull
    public final String getDisplayedTime() {
        return this.displayedTime;
    }

    public final boolean isShouldShowNotification() {
        return this.shouldShowNotification;
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof WaitTaskNotificationUiData) {
                WaitTaskNotificationUiData other = (WaitTaskNotificationUiData) obj;
                // Durations compare with Double.equals, so NaN equals NaN while 0.0 and -0.0
                // differ.
                if (this.shouldShowNotification == other.shouldShowNotification && Intrinsics.areEqual(this.displayedTime, other.displayedTime) && Intrinsics.areEqual(this.durationInSec, other.durationInSec)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String time = this.displayedTime;
        // Chains the hashes with a multiplier of 31 in field order; a null duration adds 0.
        int hashCode = (((this.shouldShowNotification ? 1 : 0) * 31) + (time != null ? time.hashCode() : 0)) * 31;
        Double duration = this.durationInSec;
        return hashCode + (duration != null ? duration.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "WaitTaskNotificationUiData(shouldShowNotification=" + this.shouldShowNotification + ", displayedTime=" + this.displayedTime + ", durationInSec=" + this.durationInSec + ')';
    }
}
