/*
 * Pairs one rider task with a list of ReasonWrapper entries as a Serializable value. Both parts
 * are required, and equality, hashing and printing cover them.
 */
package via.driver.viewmodel.stops;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import via.driver.ui.adapter.ReasonWrapper;
import via.driver.viewmodel.stops.StopTaskUiData.RiderTaskUiData;

public final class NoShowReasonDialogData implements Serializable {
    private final RiderTaskUiData task;
    /**
     * Stored as the caller's own list without copying, so later changes to that list show through
     * getReasons, equals, hashCode and toString.
     */
    private final ArrayList<ReasonWrapper> reasons;

    public final ArrayList<ReasonWrapper> getReasons() {
        return this.reasons;
    }

    public final RiderTaskUiData getTask() {
        return this.task;
    }

    public NoShowReasonDialogData(RiderTaskUiData task, ArrayList<ReasonWrapper> reasons) {
        super();
        // Both arguments go through Intrinsics.checkNotNullParameter before any field is set.
        Intrinsics.checkNotNullParameter(task, "task");
        Intrinsics.checkNotNullParameter(reasons, "reasons");
        this.task = task;
        this.reasons = reasons;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof NoShowReasonDialogData) {
                NoShowReasonDialogData data = (NoShowReasonDialogData)other;
                // ArrayList equality compares elements in order, so the same reasons in another
                // order make a different value.
                if (Intrinsics.areEqual(this.task, data.task) && Intrinsics.areEqual(this.reasons, data.reasons)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        RiderTaskUiData taskValue = this.task;
        int reasonsHash = 0;
        int result;
        if (taskValue != null) {
            result = taskValue.hashCode();
        } else {
            result = 0;
        }

        // Example: a task hashing to 2 and an empty reasons list, whose hash is 1, give 2 * 31 + 1
        // = 63.
        result *= 31;
        ArrayList<ReasonWrapper> reasonsValue = this.reasons;
        if (reasonsValue != null) {
            reasonsHash = reasonsValue.hashCode();
        }

        return result + reasonsHash;
    }

    public String toString() {
        return "NoShowReasonDialogData(task=" + this.task + ", reasons=" + this.reasons + ")";
    }
}
