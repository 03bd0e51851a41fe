/*
 * Holds an optional scheduled time window as two nullable timestamps and formats it for display
 * through TimeUtils.formatTimestamp. Either bound may be missing, and the no-argument constructor
 * leaves both null. getFormattedWindow chooses its output by which bounds are present.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import via.driver.location.TimeUtils;

public final class ScheduledForDataWindow implements Serializable {

    @Nullable
    private final Long endTs;

    @Nullable
    private final Long startTs;

    public ScheduledForDataWindow() {
        // Mask 3 sets both bits, so both bounds become null.
        this((Long) null, (Long) null, 3, (DefaultConstructorMarker) null);
    }

    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof ScheduledForDataWindow) {
                ScheduledForDataWindow scheduledForDataWindow = (ScheduledForDataWindow) obj;
                if (Intrinsics.areEqual((Object) this.startTs, (Object) scheduledForDataWindow.startTs) && Intrinsics.areEqual((Object) this.endTs, (Object) scheduledForDataWindow.endTs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Nullable
    public final Long getEndTs() {
        return this.endTs;
    }

    @NotNull
    public final String getFormattedWindow() {
        Long start = this.startTs;
        // This branch is skipped only when start is set and end is missing; that case goes on to
        // format the start alone below.
        if (start == null || this.endTs != null) {
            String formatted = "";
            if (start == null && this.endTs != null) {
                String formatTimestamp = TimeUtils.formatTimestamp(this.endTs.longValue());
                Intrinsics.checkNotNullExpressionValue(formatTimestamp, "TimeUtil.getTimeFromTimestamp(endTs)");
                return formatTimestamp;
            } else if (!(start == null || this.endTs == null)) {
                StringBuilder sb = new StringBuilder();
                sb.append(TimeUtils.formatTimestamp(this.startTs.longValue()));
                sb.append(" - ");
                sb.append(TimeUtils.formatTimestamp(this.endTs.longValue()));
                formatted = sb.toString();
            }
            // Is still an empty string here when both bounds are null.
            return formatted;
        }
        String formatTimestamp2 = TimeUtils.formatTimestamp(start.longValue());
        Intrinsics.checkNotNullExpressionValue(formatTimestamp2, "TimeUtil.getTimeFromTimestamp(startTs)");
        return formatTimestamp2;
    }

    @Nullable
    public final Long getStartTs() {
        return this.startTs;
    }

    public int hashCode() {
        Long start = this.startTs;
        int endHash = 0;
        // A null bound adds 0; for example, startTs null and endTs 5 hash to 0*31+5 = 5.
        int hashCode = (start == null ? 0 : start.hashCode()) * 31;
        Long end = this.endTs;
        if (end != null) {
            endHash = end.hashCode();
        }
        return hashCode + endHash;
    }

    @NotNull
    public String toString() {
        return "ScheduledForDataWindow(startTs=" + this.startTs + ", endTs=" + this.endTs + ')';
    }

    public ScheduledForDataWindow(@Nullable Long startTs, @Nullable Long endTs) {
        this.startTs = startTs;
        this.endTs = endTs;
    }

    public /* synthetic */ ScheduledForDataWindow(Long startTs, Long endTs, int mask, DefaultConstructorMarker marker) {
        // Bit 1 clears startTs and bit 2 clears endTs; the marker is not read.
        this((mask & 1) != 0 ? null : startTs, (mask & 2) != 0 ? null : endTs);
    }
}
