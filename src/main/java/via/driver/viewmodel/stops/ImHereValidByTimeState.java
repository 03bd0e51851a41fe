/*
 * Holds a validity flag, a list of task ids kept for analytics and an optional earliest wait-until
 * value as an immutable value. Its equality, hashing and printing cover all three fields. The
 * no-argument constructor goes through the masked constructor to get false, null and null.
 */
package via.driver.viewmodel.stops;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ImHereValidByTimeState {
    private final boolean isValid;

    private final List<String> taskIdsForAnalytics;

    private final Integer earliestWaitUntilInLocalTime;

    public ImHereValidByTimeState(boolean isValid, List<String> taskIdsForAnalytics, Integer earliestWaitUntilInLocalTime) {
        this.isValid = isValid;
        this.taskIdsForAnalytics = taskIdsForAnalytics;
        this.earliestWaitUntilInLocalTime = earliestWaitUntilInLocalTime;
    }

    public final Integer getEarliestWaitUntilInLocalTime() {
        return this.earliestWaitUntilInLocalTime;
    }

    public final List<String> getTaskIdsForAnalytics() {
        return this.taskIdsForAnalytics;
    }

    public final boolean isValid() {
        return this.isValid;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public ImHereValidByTimeState(boolean isValid, List taskIdsForAnalytics, Integer earliestWaitUntilInLocalTime, int mask, DefaultConstructorMarker marker) {
        // Example: mask 7 sets bits 1, 2 and 4, so whatever was passed becomes false, null and
        // null. Mask 2 keeps the flag and the time but drops the list.
        this((mask & 1) != 0 ? false : isValid,
                (mask & 2) != 0 ? null : taskIdsForAnalytics,
                (mask & 4) != 0 ? null : earliestWaitUntilInLocalTime);
    }

    public ImHereValidByTimeState() {
        // Passing 7 makes the explicit false and nulls irrelevant, since every field takes its
        // default.
        this(false, (List)null, (Integer)null, 7, (DefaultConstructorMarker)null);
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ImHereValidByTimeState) {
                ImHereValidByTimeState state = (ImHereValidByTimeState)other;
                // Intrinsics.areEqual treats two nulls as equal, so two states that both lack a
                // list and a time match on the flag alone. Lists compare by their contents.
                if (this.isValid == state.isValid && Intrinsics.areEqual(this.taskIdsForAnalytics, state.taskIdsForAnalytics) && Intrinsics.areEqual(this.earliestWaitUntilInLocalTime, state.earliestWaitUntilInLocalTime)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int validHash = this.isValid ? 1 : 0;
        int result = validHash * 31;
        int earliestHash = 0;
        List<String> taskIds = this.taskIdsForAnalytics;
        int taskIdsHash;
        if (taskIds != null) {
            taskIdsHash = taskIds.hashCode();
        } else {
            taskIdsHash = 0;
        }

        // Example: isValid true with a null list and a null time gives (31 + 0) * 31 + 0 = 961.
        result = (result + taskIdsHash) * 31;
        Integer earliest = this.earliestWaitUntilInLocalTime;
        if (earliest != null) {
            earliestHash = earliest.hashCode();
        }

        return result + earliestHash;
    }

    public String toString() {
        return "ImHereValidByTimeState(isValid=" + this.isValid + ", taskIdsForAnalytics=" + this.taskIdsForAnalytics + ", earliestWaitUntilInLocalTime=" + this.earliestWaitUntilInLocalTime + ")";
    }
}
