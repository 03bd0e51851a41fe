/*
 * Carries a pick-up task with a confirmed flag; unlike PickUpTaskEvent, it does not extend
 * TaskEvent.
 */
package via.driver.bus.event.task;

import via.driver.model.task.PickUpTask;

public class PickUpEvent {

    private PickUpTask task;
    private boolean confirmed;

    public PickUpEvent(PickUpTask task, boolean confirmed) {
        this.task = task;
        this.confirmed = confirmed;
    }

    public PickUpTask getTask() {
        return task;
    }

    public boolean getConfirmed() {
        return confirmed;
    }
}
