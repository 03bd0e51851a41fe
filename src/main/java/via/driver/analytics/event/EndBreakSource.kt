/*
 * Enum of the five sources from which a break can end.
 */
package via.driver.analytics.event

enum class EndBreakSource {
    TASK_BUTTON,
    CONFIRMATION_DIALOG,
    BREAK_REMOVED,
    AUTO,
    BREAK_OVER_DIALOG
}
