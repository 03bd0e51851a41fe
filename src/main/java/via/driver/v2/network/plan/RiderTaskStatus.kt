/*
 * Lists the three end states a rider task can take.
 */
package via.driver.v2.network.plan

enum class RiderTaskStatus {
    COMPLETED,
    UNSUCCESSFUL,
    NO_SHOW
}
