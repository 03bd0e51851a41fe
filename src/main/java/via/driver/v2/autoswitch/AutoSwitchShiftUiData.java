/*
 * Holds the UI state for a shift auto-switch notification: a visible flag, a ShiftSwitchResult
 * status, a line string and a timeout flag, plus a title and message that start empty and are
 * filled in later through the setters. Equality, hashing and toString use only the four
 * constructor values. isActive needs the data visible and the status SUCCESS or FAILURE. The
 * analytics name maps those two statuses to NotificationType names and gives an empty string
 * otherwise.
 */
package via.driver.v2.autoswitch;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.model.BaseModel;
import via.driver.v2.analytics.events.NotificationType;
import via.viavan.driver.R;

public final class AutoSwitchShiftUiData extends BaseModel {

    private final boolean visible;
    private final ShiftSwitchResult status;
    private final String line;
    private final boolean timeout;

    /**
     * Both texts start empty, so hasTitle is false until setTitle gets non-empty text; they are
     * left out of equals and hashCode, so two instances differing only in title or message compare
     * equal.
     */
    private String message = "";
    private String title = "";

    public AutoSwitchShiftUiData(boolean visible, ShiftSwitchResult status, String line, boolean timeout) {
        this.visible = visible;
        this.status = status;
        this.line = line;
        this.timeout = timeout;
    }

    /**
     * The sound and icon are the same resource whatever the status is.
     */
    public final int getSoundResId() {
        return R.raw.ripple_sending_location;
    }

    public final int getIconResId() {
        return R.drawable.ic_couldnt_find_line;
    }

    /**
     * A null status or any status other than SUCCESS and FAILURE falls through to the empty
     * string.
     */
    public final String getNotificationAnalyticsName() {
        ShiftSwitchResult shiftSwitchResult = this.status;
        if (shiftSwitchResult != null) {
            switch (shiftSwitchResult) {
                case SUCCESS:
                    return NotificationType.SWITCH_SHIFT_SUCCESS.getAnalyticsName();
                case FAILURE:
                    return NotificationType.SWITCH_SHIFT_FAILED.getAnalyticsName();
                default:
                    break;
            }
        }
        return "";
    }

    public final String getLine() {
        return this.line;
    }

    public final boolean isSuccess() {
        return this.status == ShiftSwitchResult.SUCCESS;
    }

    public final boolean isActive() {
        ShiftSwitchResult shiftSwitchResult;
        // Copies status into a local inside the condition; if visible is false the status is never
        // read.
        return this.visible && ((shiftSwitchResult = this.status) == ShiftSwitchResult.SUCCESS || shiftSwitchResult == ShiftSwitchResult.FAILURE);
    }

    public final ShiftSwitchResult getStatus() {
        return this.status;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean isTimeout() {
        return this.timeout;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public final boolean hasTitle() {
        return this.title.length() > 0;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    // Default-argument constructor: each set bit in mask replaces the matching argument with its default.
    public AutoSwitchShiftUiData(boolean visible, ShiftSwitchResult status, String line, boolean timeout, int mask, DefaultConstructorMarker marker) {
        // Example: mask 6 sets bits 2 and 4, so status and line become null while visible and
        // timeout keep the values passed in.
        this((mask & 1) != 0 ? false : visible, (mask & 2) == 0 ? status : null, (mask & 4) != 0 ? null : line, (mask & 8) != 0 ? false : timeout);
    }

    public AutoSwitchShiftUiData() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument takes its default: false, null, null,
        // false.
        this(false, null, null, false, 15, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutoSwitchShiftUiData)) {
            return false;
        }
        AutoSwitchShiftUiData that = (AutoSwitchShiftUiData) other;
        return this.visible == that.visible && Intrinsics.areEqual(this.status, that.status) && Intrinsics.areEqual(this.line, that.line) && this.timeout == that.timeout;
    }

    @Override
    public int hashCode() {
        // Example: visible true, status and line null, timeout false gives 31, then 961, then
        // 29791, plus 0, so the result is 29791.
        int result = (this.visible ? 1 : 0) * 31;
        result = (result + (this.status != null ? this.status.hashCode() : 0)) * 31;
        result = (result + (this.line != null ? this.line.hashCode() : 0)) * 31;
        return result + (this.timeout ? 1 : 0);
    }

    @Override
    public String toString() {
        return "AutoSwitchShiftUiData(isVisible=" + this.visible + ", status=" + this.status + ", line=" + this.line + ", isTimeout=" + this.timeout + ")";
    }
}
