/*
 * Reasons for pre-choosing a line, each paired with an analyticsValue string that need not match
 * its name.
 */
package via.driver.v2.analytics.events

enum class LinePreChosenReason(val analyticsValue: String) {
    HAS_SAVED_AND_VALID_LINE("has_saved_and_valid_line"),
    HAS_ONLY_ONE_LINE("only_one_available_shift"),
}
