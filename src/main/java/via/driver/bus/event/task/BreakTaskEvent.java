/*
 * Final TaskEvent for a BreakTask; the task is handed to the TaskEvent base.
 */
package via.driver.bus.event.task;

import via.driver.model.task.BreakTask;

public final class BreakTaskEvent extends TaskEvent<BreakTask> {

    public BreakTaskEvent(BreakTask task, @SuppressWarnings("UnusedParameters") Boolean flag) {
        super(task);
    }
}
