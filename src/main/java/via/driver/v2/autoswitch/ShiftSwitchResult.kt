/*
 * Names the two outcomes of an automatic shift switch, each with its analytics string.
 */
package via.driver.v2.autoswitch

enum class ShiftSwitchResult(private val analyticsValue: String) {
    SUCCESS("SUCCESS"),
    FAILURE("FAILURE")
}
