/*
 * TaskEvent for a DropOffTask with an extra Boolean flag, which may be null because it is boxed.
 */
package via.driver.bus.event.task;

import via.driver.model.task.DropOffTask;

public class DropOffTaskEvent extends TaskEvent<DropOffTask> {

    private Boolean flag;

    public DropOffTaskEvent(DropOffTask task, Boolean flag) {
        super(task);
        this.flag = flag;
    }

    public Boolean getFlag() {
        return flag;
    }
}
