/*
 * Lists the kinds of shift, each with an analytics string equal to its name.
 */
package via.driver.v2.model.shift

enum class ShiftType(val analyticsValue: String) {
    BLUE("BLUE"),
    FLEX("FLEX"),
    PREBOOKED("PREBOOKED"),
    IDLE("IDLE"),
    FIXED_LINE("FIXED_LINE"),
}
