package via.driver.v2.tasks;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Holds the task id for every info row; subclasses may return another id by overriding getTaskId.
 */
public abstract class TaskInfoItem {
    private final String taskId;

    private TaskInfoItem(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return this.taskId;
    }

    // Entry point for subclasses; the marker argument is ignored.
    public TaskInfoItem(String taskId, DefaultConstructorMarker marker) {
        this(taskId);
    }
}
