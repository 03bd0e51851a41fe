/*
 * Immutable pair of an integer earliest wait-until value and the task ids reported with it,
 * compared, hashed and printed by both.
 */
package via.driver.viewmodel.stops;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ImHereEarlinessData {
    private final int earliestWaitUntilInLocalTime;
    private final List<String> taskIdsForAnalytics;

    public ImHereEarlinessData(int earliestWaitUntilInLocalTime, List<String> taskIdsForAnalytics) {
        Intrinsics.checkNotNullParameter(taskIdsForAnalytics, "taskIdsForAnalytics");
        this.earliestWaitUntilInLocalTime = earliestWaitUntilInLocalTime;
        // The list reference is stored as given, not copied, so later changes to the caller's list
        // also change this object's equals, hashCode and toString.
        this.taskIdsForAnalytics = taskIdsForAnalytics;
    }

    public final int getEarliestWaitUntilInLocalTime() {
        return this.earliestWaitUntilInLocalTime;
    }

    public final List<String> getTaskIdsForAnalytics() {
        return this.taskIdsForAnalytics;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ImHereEarlinessData) && this.earliestWaitUntilInLocalTime == ((ImHereEarlinessData) obj).earliestWaitUntilInLocalTime && Intrinsics.areEqual(this.taskIdsForAnalytics, ((ImHereEarlinessData) obj).taskIdsForAnalytics);
        }
        return true;
    }

    public int hashCode() {
        // The hash is the int times 31 plus the list hash: 10 with an empty list gives 310 + 1 =
        // 311.
        int i = this.earliestWaitUntilInLocalTime * 31;
        List<String> list = this.taskIdsForAnalytics;
        return i + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "ImHereEarlinessData(earliestWaitUntilInLocalTime=" + this.earliestWaitUntilInLocalTime + ", taskIdsForAnalytics=" + this.taskIdsForAnalytics + ")";
    }
}
