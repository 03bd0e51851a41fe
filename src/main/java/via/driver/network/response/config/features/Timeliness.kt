/*
 * Holds the timeliness display settings as an immutable data class with Kotlin constructor
 * defaults, and extends BaseFeatureToggle.
 */
package via.driver.network.response.config.features

data class Timeliness(
    val timerDisplayTaskSummarySeconds: Int = 60,
    val timerDisplayScheduledTimeSeconds: Int = 5,
    val displayScheduledTimeForTasks: DisplayScheduledTimeForTasks = DisplayScheduledTimeForTasks.ALL_TASKS,
    val displayScheduledTimeForDropoffOnly: Boolean = true,
    val alwaysDisplayScheduledTime: Boolean = false,
    val showScheduledTimeBeforeImHere: Boolean = false,
    val bookingWindowPart: BookingWindowPart = BookingWindowPart.START,
    val showScheduledTimeForDropoff: Boolean = true
) : BaseFeatureToggle() {

    /**
     * Chooses whether scheduled times apply to every task or only to the next task.
     */
    enum class DisplayScheduledTimeForTasks {
        ALL_TASKS,
        NEXT_TASK_ONLY
    }

    /**
     * Names which part of the booking window is meant: start, middle or end.
     */
    enum class BookingWindowPart {
        START,
        MIDDLE,
        END
    }
}
