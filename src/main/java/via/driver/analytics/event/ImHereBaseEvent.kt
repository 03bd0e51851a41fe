package via.driver.analytics.event

import com.google.gson.annotations.SerializedName

abstract class ImHereBaseEvent(
    gpsAccuracy: Float?
) : BaseAnalyticsEvent(gpsAccuracy = gpsAccuracy) {

    /**
     * Nullable here, so a subclass may narrow it to non-null.
     */
    abstract val taskListState: TaskListState?
    abstract val taskType: TaskType?
    abstract val distanceFromStopPointM: Int

    /**
     * Gson writes these lowercase annotated names, not the constant names.
     */
    enum class TaskListState {
        @SerializedName("collapsed") COLLAPSED,
        @SerializedName("peeking") PEEKING,
        @SerializedName("opened") OPENED
    }

    enum class TaskType {
        @SerializedName("dropoff") DROPOFF,
        @SerializedName("pickup") PICKUP,
        @SerializedName("pickup_and_dropoff") PICKUP_AND_DROPOFF,
        @SerializedName("terminal") TERMINAL,
        @SerializedName("break_task") BREAK_TASK
    }
}
