/*
 * TaskEvent typed to PickUpTask, adding no fields of its own.
 */
package via.driver.bus.event.task;

import via.driver.model.task.PickUpTask;

public class PickUpTaskEvent extends TaskEvent<PickUpTask> {

    public PickUpTaskEvent(PickUpTask task) {
        super(task);
    }
}
