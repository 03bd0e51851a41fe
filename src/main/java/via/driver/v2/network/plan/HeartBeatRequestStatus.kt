/*
 * The outcome a heartbeat response reports: success or failure.
 */
package via.driver.v2.network.plan

enum class HeartBeatRequestStatus {
    SUCCESS,
    FAILURE
}
