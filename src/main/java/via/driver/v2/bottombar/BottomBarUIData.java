/*
 * Immutable state for the bottom bar: shift and pending status, a title, optional line info and
 * two visibility flags. Derived methods turn this state into UI values. goOnlineLabel resolves
 * text through ViaAppContext, getServiceNotificationText returns a resource id, and
 * needsGoingOnline and needsAttention combine shift, pending and rider counter state. Value-based
 * equals, hashCode and copy let two states be compared field by field.
 */
package via.driver.v2.bottombar;

import java.util.Objects;

import via.driver.general.ViaAppContext;
import via.viavan.driver.R;

public final class BottomBarUIData {

    private final boolean isOnShift;
    private final String title;
    /**
     * Has no getter and is read only through goOnlineLabel, needsGoingOnline and equals.
     */
    private final boolean isPending;
    /**
     * May be null, as in the no-argument constructor, and equals and hashCode accept that.
     */
    private final LineInfo lineInfo;
    private final boolean isLineInfoVisible;
    private final boolean isRiderCounterVisible;

    public BottomBarUIData(boolean isOnShift,
                           String title,
                           boolean isPending,
                           LineInfo lineInfo,
                           boolean isLineInfoVisible,
                           boolean isRiderCounterVisible) {
        this.isOnShift = isOnShift;
        this.title = title;
        this.isPending = isPending;
        this.lineInfo = lineInfo;
        this.isLineInfoVisible = isLineInfoVisible;
        this.isRiderCounterVisible = isRiderCounterVisible;
    }

    /**
     * Default state is off shift, empty title, not pending, no line info and nothing visible, so
     * needsGoingOnline and needsAttention both return true.
     */
    public BottomBarUIData() {
        this(false, "", false, null, false, false);
    }

    public final boolean isOnShift() {
        return isOnShift;
    }

    public final String getTitle() {
        return title;
    }

    public final LineInfo getLineInfo() {
        return lineInfo;
    }

    public final boolean isLineInfoVisible() {
        return isLineInfoVisible;
    }

    public final boolean isRiderCounterVisible() {
        return isRiderCounterVisible;
    }

    /**
     * Looks the text up through ViaAppContext on every call rather than storing it, choosing the
     * pending wording while isPending is true.
     */
    public final String goOnlineLabel() {
        return isPending
               ? ViaAppContext.getResources().getString(R.string.going_online)
               : ViaAppContext.getResources().getString(R.string.go_online);
    }

    /**
     * Returns a resource id, not text, so the caller resolves it.
     */
    public final int getServiceNotificationText() {
        return isOnShift
               ? R.string.service_notification_online
               : R.string.service_notification_offline;
    }

    /**
     * True when off shift or while going online is still pending. For example, on shift and
     * pending gives true, and on shift and not pending gives false.
     */
    public final boolean needsGoingOnline() {
        return !isOnShift || isPending;
    }

    /**
     * Adds the rider counter to needsGoingOnline. For example, on shift, not pending and counter
     * visible gives true.
     */
    public final boolean needsAttention() {
        return needsGoingOnline() || isRiderCounterVisible;
    }

    /**
     * Every field must be passed, because there are no defaults, so callers repeat the values they
     * want to keep.
     */
    public final BottomBarUIData copy(boolean isOnShift,
                                      String title,
                                      boolean isPending,
                                      LineInfo lineInfo,
                                      boolean isLineInfoVisible,
                                      boolean isRiderCounterVisible) {
        return new BottomBarUIData(isOnShift, title, isPending, lineInfo, isLineInfoVisible, isRiderCounterVisible);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BottomBarUIData)) {
            return false;
        }
        BottomBarUIData other = (BottomBarUIData) o;
        // Compares all six fields, including isPending, so two states that differ only in pending
        // are unequal.
        return isOnShift == other.isOnShift
               && Objects.equals(title, other.title)
               && isPending == other.isPending
               && Objects.equals(lineInfo, other.lineInfo)
               && isLineInfoVisible == other.isLineInfoVisible
               && isRiderCounterVisible == other.isRiderCounterVisible;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0 and null references as 0, folded with the multiply-by-31 scheme
        // over the same fields equals checks.
        int result = isOnShift ? 1 : 0;
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (isPending ? 1 : 0);
        result = result * 31 + (lineInfo != null ? lineInfo.hashCode() : 0);
        result = result * 31 + (isLineInfoVisible ? 1 : 0);
        result = result * 31 + (isRiderCounterVisible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BottomBarUIData(isOnShift=" + isOnShift + ", title=" + title + ", isPending=" + isPending
               + ", lineInfo=" + lineInfo + ", isLineInfoVisible=" + isLineInfoVisible
               + ", isRiderCounterVisible=" + isRiderCounterVisible + ")";
    }
}
