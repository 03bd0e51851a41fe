/*
 * Body for update_pickup_task with the same ids and extra fields as the drop-off body; no-show
 * details take the place of the cancel details.
 */
package via.driver.network.via;

import via.driver.model.task.NoShowDetails;
import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBodyV1;

/**
 * Reports a pick-up task's new status (picked up or no-show, with its reason).
 */
public class UpdatePickUpTaskRequestBody extends BaseRequestBodyV1 {
    private Long riderId;
    private Long rideId;
    private Long taskId;
    private TaskStatus status;
    /**
     * Null unless the five-argument constructor is given details.
     */
    private NoShowDetails noShowDetails;

    /**
     * For statuses without no-show details; delegates with null details.
     */
    public UpdatePickUpTaskRequestBody(Long riderId, Long rideId, Long taskId, TaskStatus status) {
        this(riderId, rideId, taskId, status, null);
    }

    public UpdatePickUpTaskRequestBody(Long riderId, Long rideId, Long taskId, TaskStatus status, NoShowDetails noShowDetails) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID, ExtraReqField.CLIENT_STATE);
        this.riderId = riderId;
        this.rideId = rideId;
        this.taskId = taskId;
        this.status = status;
        this.noShowDetails = noShowDetails;
    }

    /**
     * Unboxes taskId, so a null id throws NullPointerException.
     */
    public long getTaskId() {
        return taskId;
    }

    public TaskStatus getStatus() {
        return status;
    }
}
