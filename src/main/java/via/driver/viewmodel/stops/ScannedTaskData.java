/*
 * Immutable result that pairs a rider task's UI data with whether that task belongs to the current
 * stop; equals and hashCode cover both fields, and the task data is compared by its own equals.
 */
package via.driver.viewmodel.stops;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class ScannedTaskData {
    private final boolean isInCurrentStop;

    @NotNull
    private final StopTaskUiData.RiderTaskUiData taskData;

    public ScannedTaskData(boolean isInCurrentStop, @NotNull StopTaskUiData.RiderTaskUiData taskData) {
        // Rejects null task data at construction, so getTaskData never returns null.
        Intrinsics.checkNotNullParameter(taskData, "taskData");
        this.isInCurrentStop = isInCurrentStop;
        this.taskData = taskData;
    }

    @NotNull
    public final StopTaskUiData.RiderTaskUiData getTaskData() {
        return this.taskData;
    }

    public final boolean isInCurrentStop() {
        return this.isInCurrentStop;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ScannedTaskData) {
                ScannedTaskData scannedTaskData = (ScannedTaskData) obj;
                if (this.isInCurrentStop == scannedTaskData.isInCurrentStop && Intrinsics.areEqual(this.taskData, scannedTaskData.taskData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        StopTaskUiData.RiderTaskUiData riderTaskUiData = this.taskData;
        // The flag adds 31 when true and 0 when false, then the task data hash is added.
        return ((this.isInCurrentStop ? 1 : 0) * 31) + (riderTaskUiData != null ? riderTaskUiData.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        return "ScannedTaskData(isInCurrentStop=" + this.isInCurrentStop + ", taskData=" + this.taskData + ')';
    }
}
