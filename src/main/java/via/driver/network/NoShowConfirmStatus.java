package via.driver.network;

/**
 * The state of a no-show call: failed with its error, or succeeded for the given task.
 */
public class NoShowConfirmStatus extends NetworkCallState {

    private final Long taskId;

    public NoShowConfirmStatus(boolean inProgress, boolean completed, BaseError error) {
        super(inProgress, completed, error);
        this.taskId = null;
    }

    public NoShowConfirmStatus(Long taskId) {
        super(false, true);
        this.taskId = taskId;
    }

    public Long getTaskId() {
        return taskId;
    }
}
