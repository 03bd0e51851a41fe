/*
 * Holds a wait task at a stop as an immutable value: its status, planned start and end timestamps
 * as doubles, an optional actual start, its WaitTaskType and an optional delta between plan-server
 * and user time in seconds. It always reports itself to StopTask as known to the user. copy checks
 * the required fields before building a new instance, copy$default fills chosen fields from an
 * existing one, and equals, hashCode and toString cover all eight fields.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;
import via.driver.v2.network.plan.WaitTaskType;

public final class WaitTaskData extends StopTask {
    private final String id;
    private final String stopPointId;
    private final StopTask.TaskStatus2 taskStatus;
    /**
     * Boxed, so null is a possible value, unlike the two planned timestamps, which are primitive
     * doubles.
     */
    private final Double actualStartTs;
    private final double plannedEndTs;
    private final double plannedStartTs;
    private final WaitTaskType type;
    private final Double planServerTsDeltaFromUserTsSeconds;

    public WaitTaskData(String id, String stopPointId, StopTask.TaskStatus2 taskStatus, Double actualStartTs, double plannedEndTs, double plannedStartTs, WaitTaskType type, Double planServerTsDeltaFromUserTsSeconds) {
        // isKnownToUser is fixed to true for every wait task, and the constructor itself does no
        // null checks, so nulls reach the fields unless the caller goes through copy.
        super(id, stopPointId, taskStatus, true);

        this.id = id;
        this.stopPointId = stopPointId;
        this.taskStatus = taskStatus;
        this.actualStartTs = actualStartTs;
        this.plannedEndTs = plannedEndTs;
        this.plannedStartTs = plannedStartTs;
        this.type = type;
        this.planServerTsDeltaFromUserTsSeconds = planServerTsDeltaFromUserTsSeconds;
    }

    @Override
    public StopTask.TaskStatus2 getTaskStatus() {
        return this.taskStatus;
    }

    public final Double getActualStartTs() {
        return this.actualStartTs;
    }

    public String getId() {
        return this.id;
    }

    public final WaitTaskType getType() {
        return this.type;
    }

    public final double getPlannedEndTs() {
        return this.plannedEndTs;
    }

    public String getStopPointId() {
        return this.stopPointId;
    }

    /**
     * A set bit 1 << i keeps waitTaskData's current value for the argument at position i; a clear
     * bit takes the one passed. Example: mask 8 | 128 = 136 keeps actualStartTs and the time delta
     * and replaces the other six.
     */
    public static /* synthetic */ WaitTaskData copy$default(WaitTaskData waitTaskData, String id, String stopPointId, TaskStatus2 taskStatus, Double actualStartTs, double plannedEndTs, double plannedStartTs, WaitTaskType type, Double planServerTsDeltaFromUserTsSeconds, int mask, Object obj) {
        return waitTaskData.copy((mask & 1) != 0 ? waitTaskData.getId() : id, (mask & 2) != 0 ? waitTaskData.getStopPointId() : stopPointId, (mask & 4) != 0 ? waitTaskData.getTaskStatus() : taskStatus, (mask & 8) != 0 ? waitTaskData.actualStartTs : actualStartTs, (mask & 16) != 0 ? waitTaskData.plannedEndTs : plannedEndTs, (mask & 32) != 0 ? waitTaskData.plannedStartTs : plannedStartTs, (mask & 64) != 0 ? waitTaskData.type : type, (mask & 128) != 0 ? waitTaskData.planServerTsDeltaFromUserTsSeconds : planServerTsDeltaFromUserTsSeconds);
    }

    public final WaitTaskData copy(String id, String stopPointId, StopTask.TaskStatus2 taskStatus, Double actualStartTs, double plannedEndTs, double plannedStartTs, WaitTaskType type, Double planServerTsDeltaFromUserTsSeconds) {
        // Each check throws, naming the parameter, when it is null; actualStartTs and
        // planServerTsDeltaFromUserTsSeconds may stay null.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(stopPointId, "stopPointId");
        Intrinsics.checkNotNullParameter(taskStatus, "taskStatus");
        Intrinsics.checkNotNullParameter(type, "type");
        return new WaitTaskData(id, stopPointId, taskStatus, actualStartTs, plannedEndTs, plannedStartTs, type, planServerTsDeltaFromUserTsSeconds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof WaitTaskData) {
                WaitTaskData waitTaskData = (WaitTaskData) obj;
                // The primitive timestamps use Double.compare, so NaN equals NaN and 0.0 differs
                // from -0.0, which matches Double.hashCode; the boxed doubles go through
                // Intrinsics.areEqual and Double.equals, which follow the same rules.
                return Intrinsics.areEqual(getId(), waitTaskData.getId()) && Intrinsics.areEqual(getStopPointId(), waitTaskData.getStopPointId()) && Intrinsics.areEqual(getTaskStatus(), waitTaskData.getTaskStatus()) && Intrinsics.areEqual(this.actualStartTs, waitTaskData.actualStartTs) && Double.compare(this.plannedEndTs, waitTaskData.plannedEndTs) == 0 && Double.compare(this.plannedStartTs, waitTaskData.plannedStartTs) == 0 && Intrinsics.areEqual(this.type, waitTaskData.type) && Intrinsics.areEqual(this.planServerTsDeltaFromUserTsSeconds, waitTaskData.planServerTsDeltaFromUserTsSeconds);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same multiply-by-31 polynomial over the fields in equals order, with nulls adding 0 and
        // the primitive doubles hashed by Double.hashCode, so equal objects give equal hashes.
        return (((((((((((((((getId() != null ? getId().hashCode() : 0) * 31) + (getStopPointId() != null ? getStopPointId().hashCode() : 0)) * 31) + (getTaskStatus() != null ? getTaskStatus().hashCode() : 0)) * 31) + (this.actualStartTs != null ? this.actualStartTs.hashCode() : 0)) * 31) + Double.hashCode(this.plannedEndTs)) * 31) + Double.hashCode(this.plannedStartTs)) * 31) + (this.type != null ? this.type.hashCode() : 0)) * 31) + (this.planServerTsDeltaFromUserTsSeconds != null ? this.planServerTsDeltaFromUserTsSeconds.hashCode() : 0));
    }

    @Override
    public String toString() {
        // Lists the eight fields in declaration order as name=value, the primitive timestamps in
        // Double's default decimal form.
        StringBuilder sb2 = new StringBuilder();
        sb2.append("WaitTaskData(id=");
        sb2.append(getId());
        sb2.append(", stopPointId=");
        sb2.append(getStopPointId());
        sb2.append(", taskStatus=");
        sb2.append(getTaskStatus());
        sb2.append(", actualStartTs=");
        sb2.append(this.actualStartTs);
        sb2.append(", plannedEndTs=");
        sb2.append(this.plannedEndTs);
        sb2.append(", plannedStartTs=");
        sb2.append(this.plannedStartTs);
        sb2.append(", type=");
        sb2.append(this.type);
        sb2.append(", planServerTsDeltaFromUserTsSeconds=");
        sb2.append(this.planServerTsDeltaFromUserTsSeconds);
        sb2.append(")");
        return sb2.toString();
    }
}
