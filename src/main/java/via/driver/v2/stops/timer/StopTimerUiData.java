/*
 * Serializable view state for a stop's timer: stop id, visibility, the view type to show,
 * preformatted display text and an optional end timestamp in seconds. The constructor converts the
 * end timestamp to milliseconds once. getTimerState compares those milliseconds against the system
 * clock on every call, so the derived state changes over time even though the object never does.
 * The two boolean helpers split the running state by whether the view type is LOADING_SHIFT.
 */
package via.driver.v2.stops.timer;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.analytics.TimeUtilsKt;

public final class StopTimerUiData implements Serializable {
    private final String displayedTime;
    private final Double endTsInSecond;
    // End time in milliseconds, 0 when there is no end timestamp.
    private final long endTimeMillis;
    private final boolean isStopTimerVisible;
    private final String stopId;
    private final StopTimerViewType viewType;

    public StopTimerUiData(String stopId, boolean isStopTimerVisible, StopTimerViewType viewType, String displayedTime, Double endTsInSecond) {
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        this.stopId = stopId;
        this.isStopTimerVisible = isStopTimerVisible;
        this.viewType = viewType;
        this.displayedTime = displayedTime;
        this.endTsInSecond = endTsInSecond;
        // Derived from endTsInSecond, so equals, hashCode and toString leave it out and compare
        // the seconds value instead.
        this.endTimeMillis = endTsInSecond != null ? TimeUtilsKt.doubleSecondsToMillis(endTsInSecond.doubleValue()) : 0L;
    }

    public final String getDisplayedTime() {
        return this.displayedTime;
    }

    public final boolean isLoadingShiftTimerRunning() {
        // LOADING_SHIFT always maps to TIMER_RUNNING while visible, so this is true exactly when
        // the timer is visible with that view type, regardless of the clock.
        return this.viewType == StopTimerViewType.LOADING_SHIFT && getTimerState() == StopTimerState.TIMER_RUNNING;
    }

    public final StopTimerState getTimerState() {
        // The checks run in order, and a hidden timer is always GONE. When visible, LOADING_SHIFT
        // wins first. Next, either message type or an end time at or before now gives TIMER_ENDED.
        // Then the two timer types give TIMER_RUNNING, and anything else is GONE. For example, a
        // visible NO_SHOW_TIMER with a null end timestamp has endTimeMillis 0, so 0 minus now is
        // negative and the state is TIMER_ENDED.
        return (this.isStopTimerVisible && this.viewType == StopTimerViewType.LOADING_SHIFT) ? StopTimerState.TIMER_RUNNING : (this.isStopTimerVisible && (this.viewType == StopTimerViewType.NO_SHOW_MESSAGE || this.viewType == StopTimerViewType.WAIT_AT_STATION_MESSAGE || this.endTimeMillis - System.currentTimeMillis() <= 0)) ? StopTimerState.TIMER_ENDED : (this.isStopTimerVisible && (this.viewType == StopTimerViewType.NO_SHOW_TIMER || this.viewType == StopTimerViewType.WAIT_AT_STATION_TIMER)) ? StopTimerState.TIMER_RUNNING : StopTimerState.GONE;
    }

    public final String getStopId() {
        return this.stopId;
    }

    public final boolean isTimerRunningOutsideLoading() {
        // Outside LOADING_SHIFT, TIMER_RUNNING is reachable only for a visible NO_SHOW_TIMER or
        // WAIT_AT_STATION_TIMER whose end time is still in the future.
        return this.viewType != StopTimerViewType.LOADING_SHIFT && getTimerState() == StopTimerState.TIMER_RUNNING;
    }

    public final StopTimerViewType getViewType() {
        return this.viewType;
    }

    public final boolean isStopTimerVisible() {
        return this.isStopTimerVisible;
    }

    // Replaces the arguments whose bit is set in mask with their default values.
    public StopTimerUiData(String stopId, boolean isStopTimerVisible, StopTimerViewType viewType, String displayedTime, Double endTsInSecond, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 have no defaults here, so stopId and isStopTimerVisible are always taken as
        // passed. Bit 4 supplies NO_SHOW_TIMER, and bits 8 and 16 supply null.
        this(stopId, isStopTimerVisible, (mask & 4) != 0 ? StopTimerViewType.NO_SHOW_TIMER : viewType, (mask & 8) != 0 ? null : displayedTime, (mask & 16) != 0 ? null : endTsInSecond);
    }

    // Copies the source, taking the fields whose bit is set in mask from the source itself.
    public static StopTimerUiData copy$default(StopTimerUiData source, String stopId, boolean isStopTimerVisible, StopTimerViewType viewType, String displayedTime, Double endTsInSecond, int mask, Object marker) {
        // For example, mask 15 keeps everything from the source except endTsInSecond.
        // endTimeMillis is then recomputed from the new value by the constructor.
        if ((mask & 1) != 0) {
            stopId = source.stopId;
        }
        if ((mask & 2) != 0) {
            isStopTimerVisible = source.isStopTimerVisible;
        }
        if ((mask & 4) != 0) {
            viewType = source.viewType;
        }
        if ((mask & 8) != 0) {
            displayedTime = source.displayedTime;
        }
        if ((mask & 16) != 0) {
            endTsInSecond = source.endTsInSecond;
        }
        return source.copy(stopId, isStopTimerVisible, viewType, displayedTime, endTsInSecond);
    }

    public final StopTimerUiData copy(String stopId, boolean isStopTimerVisible, StopTimerViewType viewType, String displayedTime, Double endTsInSecond) {
        // viewType is the one field that must be non-null, because getTimerState compares it
        // directly.
        Intrinsics.checkNotNullParameter(viewType, "viewType");
        return new StopTimerUiData(stopId, isStopTimerVisible, viewType, displayedTime, endTsInSecond);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StopTimerUiData) {
                StopTimerUiData other = (StopTimerUiData) obj;
                // The comparison includes the raw seconds value and not the current time, so two
                // equal objects can still report different states if read at different moments.
                return Intrinsics.areEqual(this.stopId, other.stopId) && this.isStopTimerVisible == other.isStopTimerVisible && Intrinsics.areEqual(this.viewType, other.viewType) && Intrinsics.areEqual(this.displayedTime, other.displayedTime) && Intrinsics.areEqual(this.endTsInSecond, other.endTsInSecond);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String stop = this.stopId;
        int result = (stop != null ? stop.hashCode() : 0) * 31;
        int visibleHash = this.isStopTimerVisible ? 1 : 0;
        if (visibleHash != 0) {
            visibleHash = 1;
        }
        result = (result + visibleHash) * 31;
        StopTimerViewType type = this.viewType;
        // An enum's hashCode is identity-based, so this hash is not stable across process runs.
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        String time = this.displayedTime;
        result = (result + (time != null ? time.hashCode() : 0)) * 31;
        Double endTs = this.endTsInSecond;
        return result + (endTs != null ? endTs.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StopTimerUiData(stopId=" + this.stopId + ", isStopTimerVisible=" + this.isStopTimerVisible + ", viewType=" + this.viewType + ", displayedTime=" + this.displayedTime + ", endTsInSecond=" + this.endTsInSecond + ")";
    }
}
