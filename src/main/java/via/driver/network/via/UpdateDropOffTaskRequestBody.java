/*
 * Body for update_dropoff_task: rider, ride and task ids, the new status and optional cancel
 * details, plus the WHO_ASKING, VAN_ID and CLIENT_STATE extra fields; getters expose only the task
 * id and status.
 */
package via.driver.network.via;

import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBodyV1;

/**
 * Reports a drop-off task's new status; an unsuccessful one carries who cancelled it and why.
 */
public class UpdateDropOffTaskRequestBody extends BaseRequestBodyV1 {
    private Long riderId;
    private Long rideId;
    private Long taskId;
    private TaskStatus status;
    private Boolean cancelledByDriver;
    private String reason;

    public UpdateDropOffTaskRequestBody(Long riderId, Long rideId, Long taskId, TaskStatus status, Boolean cancelledByDriver, String reason) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID, ExtraReqField.CLIENT_STATE);
        this.riderId = riderId;
        this.rideId = rideId;
        this.taskId = taskId;
        this.status = status;
        this.cancelledByDriver = cancelledByDriver;
        this.reason = reason;
    }

    /**
     * Unboxes the Long taskId, so a null id throws NullPointerException here.
     */
    public long getTaskId() {
        return taskId;
    }

    public TaskStatus getStatus() {
        return status;
    }
}
