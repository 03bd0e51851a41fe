/*
 * Callbacks a pick-up task screen receives to show, update, change the status of or remove tasks,
 * or to clear its state.
 */
package via.driver.ui.driverflow;

import java.util.List;

import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;

public interface PickUpTaskListener {
    void removeTask(long id);

    void reset();

    void setTaskStatus(long rideId, long id, long rideTaskId, TaskStatus taskStatus);

    void showPickUpTasks(List<PickUpTask> list);

    /**
     * Takes boxed types, so callers may pass null for any id, flag or message, unlike
     * setTaskStatus.
     */
    void updateTask(Long rideId, Long taskId, Long requestId, TaskStatus taskStatus, Boolean cancelledByDriver, String msgContent);
}
