/*
 * Value describing the outcome of a rider scan: the task type, the rider's name and whether the
 * scan was unexpected. It maps the task type to a string resource for the status line and reports
 * whether that type is known. Equality and hashing cover all three fields.
 */
package via.driver.v2.qrScanning;

import kotlin.jvm.internal.Intrinsics;

import via.driver.v2.plan.RideTaskActionType;
import via.viavan.driver.R;

public final class ScanningIndicationData {
    private final RideTaskActionType riderTaskType;
    private final String riderName;
    private final boolean isUnexpected;

    /**
     * Task type and name must be non-null, which also keeps the switch in getTaskStatusStringRes
     * from receiving null.
     */
    public ScanningIndicationData(RideTaskActionType riderTaskType, String riderName, boolean isUnexpected) {
        Intrinsics.checkNotNullParameter(riderTaskType, "riderTaskType");
        Intrinsics.checkNotNullParameter(riderName, "riderName");
        this.riderTaskType = riderTaskType;
        this.riderName = riderName;
        this.isUnexpected = isUnexpected;
    }

    public final String getRiderName() {
        return this.riderName;
    }

    /**
     * PICKUP and DROPOFF get their status strings; any other type, UNKNOWN included, gets 0, so 0
     * means there is no string to show.
     */
    public final int getTaskStatusStringRes() {
        switch (this.riderTaskType) {
            case PICKUP:
                return R.string.task_status_picked_up;
            case DROPOFF:
                return R.string.task_status_dropped_off;
            default:
                return 0;
        }
    }

    public final boolean isTaskTypeKnown() {
        // True for every type except UNKNOWN. A known type other than PICKUP or DROPOFF can still
        // get 0 from getTaskStatusStringRes.
        return this.riderTaskType != RideTaskActionType.UNKNOWN;
    }

    public final boolean isUnexpected() {
        return this.isUnexpected;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScanningIndicationData) {
                ScanningIndicationData scanningIndicationData = (ScanningIndicationData) other;
                if (Intrinsics.areEqual(this.riderTaskType, scanningIndicationData.riderTaskType) && Intrinsics.areEqual(this.riderName, scanningIndicationData.riderName) && this.isUnexpected == scanningIndicationData.isUnexpected) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        RideTaskActionType rideTaskActionType = this.riderTaskType;
        int hashCode = (rideTaskActionType != null ? rideTaskActionType.hashCode() : 0) * 31;
        String riderName = this.riderName;
        int hashCode2 = (hashCode + (riderName != null ? riderName.hashCode() : 0)) * 31;
        int unexpectedHash = this.isUnexpected ? 1 : 0;
        // Hash is (type hash * 31 + name hash) * 31, plus 1 when the scan is unexpected and 0 when
        // it is not.
        return hashCode2 + (unexpectedHash != 0 ? 1 : unexpectedHash);
    }

    @Override
    public String toString() {
        return "ScanningIndicationData(riderTaskType=" + this.riderTaskType + ", riderName=" + this.riderName + ", isUnexpected=" + this.isUnexpected + ")";
    }
}
