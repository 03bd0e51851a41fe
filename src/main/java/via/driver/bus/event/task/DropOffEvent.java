/*
 * Carries a drop-off task together with a confirmed flag; unlike DropOffTaskEvent, it does not
 * extend TaskEvent.
 */
package via.driver.bus.event.task;

import via.driver.model.task.DropOffTask;

public class DropOffEvent {

    private DropOffTask task;
    private boolean confirmed;

    public DropOffEvent(DropOffTask task, boolean confirmed) {
        this.task = task;
        this.confirmed = confirmed;
    }

    public DropOffTask getTask() {
        return task;
    }

    public boolean getConfirmed() {
        return confirmed;
    }
}
