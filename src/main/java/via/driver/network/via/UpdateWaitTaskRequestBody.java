/*
 * Body for update_wait_task with just a task id and the three extra fields.
 */
package via.driver.network.via;

import via.driver.network.BaseRequestBodyV1;

/**
 * Completes the wait task with this id.
 */
public class UpdateWaitTaskRequestBody extends BaseRequestBodyV1 {
    /**
     * Primitive, unlike the other task bodies, so getTaskId never throws on unboxing.
     */
    private long taskId;

    public UpdateWaitTaskRequestBody(long taskId) {
        super(ExtraReqField.WHO_ASKING, ExtraReqField.VAN_ID, ExtraReqField.CLIENT_STATE);
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }
}
