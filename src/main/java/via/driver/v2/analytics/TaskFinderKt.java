/*
 * Looks up a stopless task item by task id. It scans the list in order and returns the first
 * TaskDataItem whose task data carries a matching id. Other item kinds are skipped, and a null
 * list or no match gives null.
 */
package via.driver.v2.analytics;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import via.driver.v2.stoplessTasks.StoplessTaskItem;

public final class TaskFinderKt {
    public static final StoplessTaskItem.TaskDataItem findStoplessTask(List<? extends StoplessTaskItem> list, String taskId) {
        Object found;
        if (list == null) {
            found = null;
        } else {
            Iterator<? extends StoplessTaskItem> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Cleared on exhaustion because found still holds the last element visited,
                    // which would otherwise be returned as a false match.
                    found = null;
                    break;
                }
                found = it.next();
                StoplessTaskItem item = (StoplessTaskItem) found;
                // The instanceof test comes first so the cast never meets a non-data item;
                // areEqual makes a null taskId match only a null id.
                if ((item instanceof StoplessTaskItem.TaskDataItem) && Intrinsics.areEqual(((StoplessTaskItem.TaskDataItem) item).getTaskData().getTaskId(), taskId)) {
                    break;
                }
            }
        }
        return (StoplessTaskItem.TaskDataItem) found;
    }
}
