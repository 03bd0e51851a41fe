/*
 * Models the drop-off leg of a rider task. It decodes and encodes its status with the drop-off
 * flag set, and keeps a pending no-show flag that posts a TaskStartEvent when it changes. Equality
 * covers passenger count, appointed time, the three ids and status.
 */
package via.driver.model.task;

import java.io.Serializable;

import via.driver.general.ViaAppContext;
import via.driver.bus.event.task.TaskStartEvent;

public class DropOffTask extends RiderTask implements Serializable {

    private boolean isPendingNoShow;

    /**
     * Copies only what RiderTask copies; isPendingNoShow starts false.
     */
    public DropOffTask(DropOffTask dropOffTask) {
        super(dropOffTask);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof DropOffTask)) {
            return false;
        }

        DropOffTask otherDropOffTask = (DropOffTask) o;
        // A mismatch in any of these ends the check: passengers, appointed time (compared with
        // Double.compare, so NaN equals NaN), or the task, rider or ride id. Id checks are
        // null-safe, and two null ids count as equal.
        if ( nPassengers != otherDropOffTask.nPassengers ||
                Double.compare(otherDropOffTask.getRiderAppointedTs(),
                               getRiderAppointedTs()) != 0 ||
                (getTaskId() != null
                         ? !getTaskId().equals(otherDropOffTask.getTaskId())
                         : otherDropOffTask.getTaskId() != null) ||
                (getRiderId() != null
                         ? !getRiderId().equals(otherDropOffTask.getRiderId())
                         : otherDropOffTask.getRiderId() != null) ||
                (getRideId() != null
                         ? !getRideId().equals(otherDropOffTask.getRideId())
                         : otherDropOffTask.getRideId() != null)) {
            return false;
        }

        // Goes through the overridden getStatus, so both sides use the drop-off mapping.
        return getStatus() == otherDropOffTask.getStatus();
    }

    @Override
    public TaskStatus getStatus() {
        // Routes through the drop-off code mapping instead of the default one.
        return super.getStatus(true);
    }

    public boolean isPendingNoShow() {
        return isPendingNoShow;
    }

    public void setPendingNoShow(boolean isPendingNoShow) {
        if (this.isPendingNoShow != isPendingNoShow) {
            this.isPendingNoShow = isPendingNoShow;
            ViaAppContext.getAppAdapter().post(new TaskStartEvent());
        }
    }

    @Override
    public void setStatus(TaskStatus newTaskStatus) {
        super.setStatus(newTaskStatus, true);
    }
}
