/*
 * Groups a pickup task and a drop-off task under one id as a serializable value. The id has no
 * getter here and is read only by equals, hashCode and toString.
 */
package via.driver.v2.plan;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;
import via.driver.viewmodel.stops.StopTaskUiData;

public final class RiderTasksPair implements Serializable {
    private StopTaskUiData.RiderTaskUiData dropOffTask;
    private final String id;
    private StopTaskUiData.RiderTaskUiData pickupTask;

    /**
     * Nothing is checked for null, so either task may be missing and its getter then returns null.
     */
    public RiderTasksPair(String id, StopTaskUiData.RiderTaskUiData pickupTask, StopTaskUiData.RiderTaskUiData dropOffTask) {
        this.id = id;
        this.pickupTask = pickupTask;
        this.dropOffTask = dropOffTask;
    }

    public final StopTaskUiData.RiderTaskUiData getDropOffTask() {
        return this.dropOffTask;
    }

    public final StopTaskUiData.RiderTaskUiData getPickupTask() {
        return this.pickupTask;
    }

    /**
     * Equal only when the id and both tasks match under Intrinsics.areEqual, so two pairs that
     * both lack a drop-off task can still be equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof RiderTasksPair) {
            RiderTasksPair riderTasksPair = (RiderTasksPair) other;
            if (Intrinsics.areEqual(this.id, riderTasksPair.id) && Intrinsics.areEqual(this.pickupTask, riderTasksPair.pickupTask) && Intrinsics.areEqual(this.dropOffTask, riderTasksPair.dropOffTask)) {
                return true;
            }
        }
        return false;
    }

    /**
     * With all three fields null the hash is 0; otherwise the id's hash ends up multiplied by 31
     * twice.
     */
    public int hashCode() {
        return ((((this.id != null ? this.id.hashCode() : 0) * 31) + (this.pickupTask != null ? this.pickupTask.hashCode() : 0)) * 31) + (this.dropOffTask != null ? this.dropOffTask.hashCode() : 0);
    }

    public String toString() {
        return "RiderTasksPair(id=" + this.id + ", pickupTask=" + this.pickupTask + ", dropOffTask=" + this.dropOffTask + ")";
    }
}
