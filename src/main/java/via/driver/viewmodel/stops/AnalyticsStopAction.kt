/*
 * Stop actions reported to analytics, each carrying an analytics name identical to its constant
 * name.
 */
package via.driver.viewmodel.stops

enum class AnalyticsStopAction(val analyticsName: String) {
    DROP_OFF_ALL("DROP_OFF_ALL"),
    STUDENT_ID("STUDENT_ID"),
    CHOOSE_TASK_TYPE("CHOOSE_TASK_TYPE"),
    UNEXPECTED_RIDER_CONFIRMATION("UNEXPECTED_RIDER_CONFIRMATION"),
    LEAVE_STATION("LEAVE_STATION")
}
