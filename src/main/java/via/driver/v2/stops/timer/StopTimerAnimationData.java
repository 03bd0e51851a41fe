/*
 * Serializable value carrying stop-timer animation inputs: an optional end timestamp in seconds,
 * an update flag, a task id, a stop point id and a fixed-line flag. Every field may be absent. The
 * no-argument constructor yields all nulls and false by calling the mask constructor with every
 * bit set. Equality, hashing and toString cover all five fields. copy and copy$default build new
 * instances rather than changing one.
 */
package via.driver.v2.stops.timer;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * All field types, Double, String and boolean, are themselves serializable, so the whole object
 * can be serialized.
 */
public final class StopTimerAnimationData implements Serializable {
    private final String stopPointId;
    /**
     * This field is not final, but nothing in this class assigns it after construction.
     */
    private Double endTsInSec;
    private final boolean isFixedLineStop;
    private final boolean isUpdate;
    private final String taskId;

    public StopTimerAnimationData(Double endTsInSec, boolean isUpdate, String taskId, String stopPointId, boolean isFixedLineStop) {
        this.endTsInSec = endTsInSec;
        this.isUpdate = isUpdate;
        this.taskId = taskId;
        this.stopPointId = stopPointId;
        this.isFixedLineStop = isFixedLineStop;
    }

    public final Double getEndTsInSec() {
        return this.endTsInSec;
    }

    public final String getStopPointId() {
        return this.stopPointId;
    }

    public final String getTaskId() {
        return this.taskId;
    }

    public final boolean isFixedLineStop() {
        return this.isFixedLineStop;
    }

    public final boolean isUpdate() {
        return this.isUpdate;
    }

    // Replaces the arguments whose bit is set in mask with their default values.
    public StopTimerAnimationData(Double endTsInSec, boolean isUpdate, String taskId, String stopPointId, boolean isFixedLineStop, int mask, DefaultConstructorMarker marker) {
        // Bits map in parameter order: 1 endTsInSec, 2 isUpdate, 4 taskId, 8 stopPointId, 16
        // isFixedLineStop. The defaults are null for objects and false for booleans.
        this((mask & 1) != 0 ? null : endTsInSec, (mask & 2) != 0 ? false : isUpdate, (mask & 4) != 0 ? null : taskId, (mask & 8) != 0 ? null : stopPointId, (mask & 16) != 0 ? false : isFixedLineStop);
    }

    public StopTimerAnimationData() {
        // 31 is 1+2+4+8+16, so every argument is replaced by its default and the values passed
        // here are ignored.
        this(null, false, null, null, false, 31, null);
    }

    // Copies the source, taking the fields whose bit is set in mask from the source itself.
    public static StopTimerAnimationData copy$default(StopTimerAnimationData source, Double endTsInSec, boolean isUpdate, String taskId, String stopPointId, boolean isFixedLineStop, int mask, Object marker) {
        // For example, mask 30 keeps every field of the source except endTsInSec, which takes the
        // passed value. That updates only the end time.
        if ((mask & 1) != 0) {
            endTsInSec = source.endTsInSec;
        }
        if ((mask & 2) != 0) {
            isUpdate = source.isUpdate;
        }
        if ((mask & 4) != 0) {
            taskId = source.taskId;
        }
        if ((mask & 8) != 0) {
            stopPointId = source.stopPointId;
        }
        if ((mask & 16) != 0) {
            isFixedLineStop = source.isFixedLineStop;
        }
        // No null checks here, unlike the other data classes, because every object field of this
        // class is nullable.
        return source.copy(endTsInSec, isUpdate, taskId, stopPointId, isFixedLineStop);
    }

    public final StopTimerAnimationData copy(Double endTsInSec, boolean isUpdate, String taskId, String stopPointId, boolean isFixedLineStop) {
        return new StopTimerAnimationData(endTsInSec, isUpdate, taskId, stopPointId, isFixedLineStop);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StopTimerAnimationData) {
                StopTimerAnimationData other = (StopTimerAnimationData) obj;
                // The end timestamp is compared with Double.equals, so two NaN values are equal
                // while 0.0 and -0.0 are not.
                return Intrinsics.areEqual(this.endTsInSec, other.endTsInSec) && this.isUpdate == other.isUpdate && Intrinsics.areEqual(this.taskId, other.taskId) && Intrinsics.areEqual(this.stopPointId, other.stopPointId) && this.isFixedLineStop == other.isFixedLineStop;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Double endTs = this.endTsInSec;
        // A null timestamp contributes 0. The remaining fields follow in equals order, each step
        // multiplied by 31.
        int result = (endTs != null ? endTs.hashCode() : 0) * 31;
        int updateHash = this.isUpdate ? 1 : 0;
        if (updateHash != 0) {
            updateHash = 1;
        }
        result = (result + updateHash) * 31;
        String task = this.taskId;
        result = (result + (task != null ? task.hashCode() : 0)) * 31;
        String stopPoint = this.stopPointId;
        result = (result + (stopPoint != null ? stopPoint.hashCode() : 0)) * 31;
        int fixedLineHash = this.isFixedLineStop ? 1 : 0;
        if (fixedLineHash != 0) {
            fixedLineHash = 1;
        }
        return result + fixedLineHash;
    }

    @Override
    public String toString() {
        return "StopTimerAnimationData(endTsInSec=" + this.endTsInSec + ", isUpdate=" + this.isUpdate + ", taskId=" + this.taskId + ", stopPointId=" + this.stopPointId + ", isFixedLineStop=" + this.isFixedLineStop + ")";
    }
}
