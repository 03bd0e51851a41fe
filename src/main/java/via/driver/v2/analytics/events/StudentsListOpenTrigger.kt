/*
 * Enum of students list open triggers, where each constant's analyticsValue string matches its own
 * name.
 */
package via.driver.v2.analytics.events

enum class StudentsListOpenTrigger(val analyticsValue: String) {
    MAIN("MAIN"),
    SCANNING("SCANNING")
}
