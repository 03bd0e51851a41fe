/*
 * Each constant's analyticsName is the same text as its constant name.
 */
package via.driver.v2.network.plan

enum class IdentifierType(val analyticsName: String) {
    MANUAL_ACTION("MANUAL_ACTION"),
    SCAN_CODE("SCAN_CODE"),
    MANUAL_INPUT("MANUAL_INPUT"),
    AUTO_ACTION("AUTO_ACTION"),
    DIALOG_AUTO("DIALOG_AUTO")
}
