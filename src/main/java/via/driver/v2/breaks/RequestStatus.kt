/*
 * Lists the states of a break request, each with the string reported to analytics.
 */
package via.driver.v2.breaks

enum class RequestStatus(val analyticsValue: String) {
    AVAILABLE("AVAILABLE"),
    SEARCHING("SEARCHING"),
    ADDED("ADDED"),
    FAILURE("FAILURE")
}
