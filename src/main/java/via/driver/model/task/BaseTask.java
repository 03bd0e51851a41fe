/*
 * Holds the common state of a route task: an id, an int status code, and flags for arrival time,
 * actionability and a pending action. Status is read and written as a TaskStatus through
 * package-private overloads that take a drop-off flag, and subclasses override the public ones to
 * pick their own code mapping. Setters that change shown state post a TaskStartEvent through the
 * app adapter only when the value actually changes.
 */
package via.driver.model.task;

import via.driver.general.ViaAppContext;
import via.driver.model.BaseModel;
import via.driver.bus.event.task.TaskStartEvent;

public abstract class BaseTask extends BaseModel {

    private double arrivedTimestamp;
    private boolean isActionable;
    private boolean isPendingTaskAction;

    protected Long taskId;
    /**
     * A raw code whose meaning depends on the drop-off flag passed to TaskStatus.
     */
    protected int status;

    protected BaseTask(long taskId, int status) {

        this.taskId = taskId;
        this.status = status;
    }

    public double getArrivedTimestamp() {
        return arrivedTimestamp;
    }

    public TaskStatus getStatus() {
        return getStatus(false);
    }

    public Long getTaskId() {
        return taskId;
    }

    public boolean isActionable() {
        return isActionable;
    }

    public boolean isPendingAction() {
        return isPendingTaskAction;
    }

    public void setActionable(boolean actionable) {
        isActionable = actionable;
    }

    public void setArrivedTimestamp(double arrivedTimestamp) {
        this.arrivedTimestamp = arrivedTimestamp;
    }

    public void setPendingAction(boolean isPendingTaskAction) {
        if (this.isPendingTaskAction != isPendingTaskAction){
            this.isPendingTaskAction = isPendingTaskAction;
            ViaAppContext.getAppAdapter().post(new TaskStartEvent());
        }
    }

    public void setStatus(TaskStatus status) {
        setStatus(status, false);
    }

    /**
     * Decodes the raw code with TaskStatus.findByCode; the same int can stand for different
     * statuses on drop-off and other tasks.
     */
    TaskStatus getStatus(boolean isDropOffTask) {

        return TaskStatus.findByCode(isDropOffTask, this.status);
    }

    /**
     * Encodes the new status for the given flag, then stores it and posts the event only if it
     * differs from the current code, so setting the same status twice fires one event.
     */
    void setStatus(TaskStatus newTaskStatus, boolean isDropOffTask) {

        if (status != TaskStatus.ordinal(isDropOffTask, newTaskStatus)) {
            this.status = TaskStatus.ordinal(isDropOffTask, newTaskStatus);
            ViaAppContext.getAppAdapter().post(new TaskStartEvent());
        }
    }
}
