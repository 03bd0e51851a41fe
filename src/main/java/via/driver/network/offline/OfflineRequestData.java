/*
 * Builds an offline request record in one of two ways: from a known type with task and stop
 * values, or from a sent request. For a sent request, the path picks the
 * OfflineCompatibleRequestType and is replaced by that type's path. The body comes from the
 * Retrofit invocation arguments, and the body's class decides which of task id, status and stop
 * point id are filled. ViaOfflineQueue keys its map by these records.
 */
package via.driver.network.offline;

import retrofit2.Invocation;

import via.driver.model.task.TaskStatus;
import via.driver.network.BaseRequestBody;
import via.driver.network.ViaBaseRequest;
import via.driver.network.via.AtStopPointRequestBody;
import via.driver.network.via.UpdateDropOffTaskRequestBody;
import via.driver.network.via.UpdatePickUpTaskRequestBody;
import via.driver.network.via.UpdateWaitTaskRequestBody;
import via.driver.network.via.ViaApi;
import via.driver.v2.network.plan.PlanApi;

/**
 * A request kept while offline: its type (found from its path), path and body, and the task or
 * stop point it acts on.
 */
public class OfflineRequestData {

    /**
     * Each constant has a v1 path, a v2 path or both; null marks a form that does not exist.
     */
    public enum OfflineCompatibleRequestType {
        UpdatePickUp(ViaApi.UPDATE_PICKUP_TASK, PlanApi.PICKUP),
        UpdateDropOff(ViaApi.UPDATE_DROPOFF_TASK, PlanApi.DROPOFF),
        UpdateWaitTask(ViaApi.UPDATE_WAIT_TASK, null),
        AtStopPoint(ViaApi.AT_STOP_POINT, null),
        UpdateStopPointStatus(null, PlanApi.UPDATE_STOP_STATUS),
        DropoffAll(null, PlanApi.DROPOFF_ALL),
        UnexpectedRideTask(null, PlanApi.UNEXPECTED_RIDE_TASK),
        UpdatePassengersCount(null, PlanApi.UPDATE_PASSENGERS_COUNT),
        UpdateBreakWait(null, PlanApi.UPDATE_WAIT_BREAK);

        public final String path;
        private final String v2Path;
        /** The v2 bulk action name: the last part of the v2 path. */
        public final String action;

        OfflineCompatibleRequestType(String v1Path, String v2Path) {
            // The v1 path wins when both are given, and v2-only constants fall back to their v2
            // path.
            path = v1Path != null ? v1Path : v2Path;
            this.v2Path = v2Path;
            // Takes the text after the last slash, so a v2 path "a/b" gives "b"; with no slash,
            // lastIndexOf gives -1 and the whole path is kept.
            action = v2Path != null ? v2Path.substring(v2Path.lastIndexOf('/') + 1) : null;
        }

        /**
         * Returns the first constant, in declaration order, whose path or v2 path ends the request
         * path right after a slash, so "x/abc" does not match "bc". It returns null for a null or
         * unmatched path.
         */
        static OfflineCompatibleRequestType fromPath(String requestPath) {
            for (OfflineCompatibleRequestType type : values()) {
                if (requestPath != null && (requestPath.endsWith("/" + type.path) || type.v2Path != null && requestPath.endsWith("/" + type.v2Path))) {
                    return type;
                }
            }
            return null;
        }
    }

    private OfflineCompatibleRequestType requestType;
    private String requestPath;
    private BaseRequestBody requestBody;
    private long taskId;
    private String stopPointId;
    private TaskStatus taskStatus;

    /**
     * Stores the numeric stop point id as its decimal string, so 42 becomes "42". requestType must
     * be non-null because its path is read.
     */
    public OfflineRequestData(OfflineCompatibleRequestType requestType, long taskId, long stopPointId, TaskStatus taskStatus) {
        this.requestType = requestType;
        this.requestPath = requestType.path;
        this.taskId = taskId;
        this.stopPointId = String.valueOf(stopPointId);
        this.taskStatus = taskStatus;
    }

    public OfflineRequestData(ViaBaseRequest request) {
        okhttp3.Request httpRequest = request.getCall().request();
        requestPath = httpRequest.url().encodedPath();
        requestType = OfflineCompatibleRequestType.fromPath(requestPath);
        if (requestType != null) {
            requestPath = requestType.path;
        }
        // Retrofit tags each call's request with its Invocation, whose arguments include the body;
        // if several arguments are bodies, the last one wins.
        Invocation invocation = httpRequest.tag(Invocation.class);
        if (invocation != null) {
            for (Object argument : invocation.arguments()) {
                if (argument instanceof BaseRequestBody) {
                    requestBody = (BaseRequestBody) argument;
                }
            }
        }
        // Only these four body classes fill ids; with any other body, taskId stays 0 and
        // stopPointId and taskStatus stay null.
        if (requestBody instanceof UpdatePickUpTaskRequestBody) {
            taskId = ((UpdatePickUpTaskRequestBody) requestBody).getTaskId();
            taskStatus = ((UpdatePickUpTaskRequestBody) requestBody).getStatus();
        } else if (requestBody instanceof UpdateDropOffTaskRequestBody) {
            taskId = ((UpdateDropOffTaskRequestBody) requestBody).getTaskId();
            taskStatus = ((UpdateDropOffTaskRequestBody) requestBody).getStatus();
        } else if (requestBody instanceof UpdateWaitTaskRequestBody) {
            taskId = ((UpdateWaitTaskRequestBody) requestBody).getTaskId();
        } else if (requestBody instanceof AtStopPointRequestBody) {
            stopPointId = String.valueOf(((AtStopPointRequestBody) requestBody).getStopPointId());
        }
    }

    public OfflineCompatibleRequestType getRequestType() {
        return requestType;
    }

    public String getRequestPath() {
        return requestPath;
    }

    public BaseRequestBody getRequestBody() {
        return requestBody;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getStopPointId() {
        return stopPointId;
    }

    public TaskStatus getTaskStatus() {
        return taskStatus;
    }
}
