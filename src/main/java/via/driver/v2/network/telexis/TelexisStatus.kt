/*
 * Gives the statuses UNDEFINED, SUCCESS and FAILURE the index values 0, 1 and 2.
 */
package via.driver.v2.network.telexis

enum class TelexisStatus(val index: Int, analyticsValue: String) {
    UNDEFINED(0, "UNDEFINED"),
    SUCCESS(1, "SUCCESS"),
    FAILURE(2, "FAILURE")
}
