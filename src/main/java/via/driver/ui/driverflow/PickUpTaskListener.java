package via.driver.ui.driverflow;

import java.util.List;

import via.driver.model.task.PickUpTask;
import via.driver.model.task.TaskStatus;

/**
 * Receives pick-up task changes. updateTask takes boxed values that may be null, unlike
 * setTaskStatus.
 */
public interface PickUpTaskListener {
    void removeTask(long j);

    void reset();

    void setTaskStatus(long j, long j2, long j3, TaskStatus taskStatus);

    void showPickUpTasks(List<PickUpTask> list);

    void updateTask(Long l, Long l2, Long l3, TaskStatus taskStatus, Boolean bool, String str);
}
