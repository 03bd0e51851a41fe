/*
 * Holds the end timestamps of a task's wait-at-station and no-show timers, either of which may be
 * absent, and derives the later of the two. It is an immutable serializable value: copy and
 * copyWithDefaults$default produce new instances, and equality covers all three fields.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class StopTimerData implements Serializable {
    private final String taskId;
    private final Double waitAtStationTimerEndTs;
    private final Double noShowTimerEndTs;

    public StopTimerData(String taskId, Double waitAtStationTimerEndTs, Double noShowTimerEndTs) {
        // None of the three arguments is null-checked; a null taskId is stored and hashes as 0.
        this.taskId = taskId;
        this.waitAtStationTimerEndTs = waitAtStationTimerEndTs;
        this.noShowTimerEndTs = noShowTimerEndTs;
    }

    public final Double getNoShowTimerEndTs() {
        return this.noShowTimerEndTs;
    }

    /** The later of both timer ends, a missing one counting as 0; null when neither is set. */
    public final Double getMaxTimerEndTs() {
        Double waitAtStationTimerEndTs = this.waitAtStationTimerEndTs;
        if (waitAtStationTimerEndTs == null && this.noShowTimerEndTs == null) {
            return null;
        }
        // A missing end counts as 0.0: a wait end of 120.0 with no no-show end gives max(120.0,
        // 0.0) = 120.0.
        double doubleValue = waitAtStationTimerEndTs != null ? waitAtStationTimerEndTs.doubleValue() : 0.0;
        Double noShowTimerEndTs = this.noShowTimerEndTs;
        // Because a missing end becomes 0.0, a single end of -5.0 with the other null yields 0.0,
        // not -5.0; if either end is NaN, Math.max returns NaN.
        return Math.max(doubleValue, noShowTimerEndTs != null ? noShowTimerEndTs.doubleValue() : 0.0);
    }

    public final String getTaskId() {
        return this.taskId;
    }

    /**
     * Mask bits 1, 2 and 4 keep the current taskId, wait end and no-show end. Mask 5, for example,
     * keeps taskId and the no-show end and takes the given wait end.
     */
    public static /* synthetic */ StopTimerData copyWithDefaults$default(StopTimerData stopTimerData, String taskId, Double waitAtStationTimerEndTs, Double noShowTimerEndTs, int i, Object obj) {
        if ((i & 1) != 0) {
            taskId = stopTimerData.taskId;
        }
        if ((i & 2) != 0) {
            waitAtStationTimerEndTs = stopTimerData.waitAtStationTimerEndTs;
        }
        if ((i & 4) != 0) {
            noShowTimerEndTs = stopTimerData.noShowTimerEndTs;
        }
        return stopTimerData.copy(taskId, waitAtStationTimerEndTs, noShowTimerEndTs);
    }

    public final StopTimerData copy(String taskId, Double waitAtStationTimerEndTs, Double noShowTimerEndTs) {
        return new StopTimerData(taskId, waitAtStationTimerEndTs, noShowTimerEndTs);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof StopTimerData) && Intrinsics.areEqual(this.taskId, ((StopTimerData) obj).taskId) && Intrinsics.areEqual(this.waitAtStationTimerEndTs, ((StopTimerData) obj).waitAtStationTimerEndTs) && Intrinsics.areEqual(this.noShowTimerEndTs, ((StopTimerData) obj).noShowTimerEndTs);
        }
        return true;
    }

    public int hashCode() {
        String taskId = this.taskId;
        int hashCode = (taskId != null ? taskId.hashCode() : 0) * 31;
        Double waitAtStationTimerEndTs = this.waitAtStationTimerEndTs;
        int hashCode2 = (hashCode + (waitAtStationTimerEndTs != null ? waitAtStationTimerEndTs.hashCode() : 0)) * 31;
        Double noShowTimerEndTs = this.noShowTimerEndTs;
        return hashCode2 + (noShowTimerEndTs != null ? noShowTimerEndTs.hashCode() : 0);
    }

    public String toString() {
        return "StopTimerData(taskId=" + this.taskId + ", waitAtStationTimerEndTs=" + this.waitAtStationTimerEndTs + ", noShowTimerEndTs=" + this.noShowTimerEndTs + ")";
    }
}
