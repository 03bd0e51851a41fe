/*
 * TaskEvent typed to WaitTask, adding no fields of its own.
 */
package via.driver.bus.event.task;

import via.driver.model.task.WaitTask;

public class WaitTaskEvent extends TaskEvent<WaitTask> {

    public WaitTaskEvent(WaitTask task) {
        super(task);
    }
}
