/*
 * Treats a break task as completed exactly when it reports being on break. A null task never
 * counts as completed.
 */
package via.driver.viewmodel.stops;

import via.driver.viewmodel.stops.StopTaskUiData.BreakTaskUiData;

public final class StopTaskChecks {
    public static final boolean isTaskCompleted(BreakTaskUiData breakTask) {
        boolean completed;
        if (breakTask != null) {
            completed = breakTask.isOnBreak();
        } else {
            completed = false;
        }

        return completed;
    }
}
